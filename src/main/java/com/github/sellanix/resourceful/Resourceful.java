/*
 * Plugin entry point for a Bukkit server. On enable it fills config.yml with a default respawn
 * time and drop table for each of five ore types, reads the plugin version, logs a startup line
 * and registers itself and a block-break listener for events. The listener is built from this
 * instance in a field initializer, so it exists before onEnable runs. Settings are reachable both
 * through the inherited getConfig() and the static config field, which saveYamls writes to the
 * file chosen in onEnable. onCommand answers the /res help and version subcommands, but only for
 * players.
 */
package com.github.sellanix.resourceful;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Resourceful extends JavaPlugin implements Listener {
	public static Resourceful plugin;
	/**
	 * Shares the server's logger named "Minecraft", so each message carries a hand-written
	 * "[Resourceful]" prefix.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");

	/**
	 * Stays null until onEnable copies the version from the plugin description; the version
	 * subcommand prints whatever was stored then.
	 */
	String pluginVersion;

	String noPerms = "You do not have permission to execute that command.";

	/**
	 * Short aliases for ChatColor constants; concatenating one into a string inserts its
	 * formatting code, so the text after it takes that color.
	 */
	ChatColor BLACK = ChatColor.BLACK;
	ChatColor DBLUE = ChatColor.DARK_BLUE;
	ChatColor DGREEN = ChatColor.DARK_GREEN;
	ChatColor DAQUA = ChatColor.DARK_AQUA;
	ChatColor DRED = ChatColor.DARK_RED;
	ChatColor PURPLE = ChatColor.DARK_PURPLE;
	ChatColor GOLD = ChatColor.GOLD;
	ChatColor GRAY = ChatColor.GRAY;
	ChatColor DGRAY = ChatColor.DARK_GRAY;
	ChatColor BLUE = ChatColor.BLUE;
	ChatColor LGREEN = ChatColor.GREEN;
	ChatColor LAQUA = ChatColor.AQUA;
	ChatColor LRED = ChatColor.RED;
	ChatColor PINK = ChatColor.LIGHT_PURPLE;
	ChatColor YELLOW = ChatColor.YELLOW;
	ChatColor WHITE = ChatColor.WHITE;
	ChatColor ITALIC = ChatColor.ITALIC;
	ChatColor MAGIC = ChatColor.MAGIC;
	ChatColor STRIKE = ChatColor.STRIKETHROUGH;
	ChatColor ULINE = ChatColor.UNDERLINE;
	ChatColor RESET = ChatColor.RESET;

	File resConfig;
	/**
	 * Static, so it is reachable without a plugin instance, but it stays null until onEnable
	 * assigns it.
	 */
	static FileConfiguration config;

	/**
	 * Registers defaults under "Ores.<ore name>.". Each ore gets a respawn time in seconds, a
	 * deplete-alert flag and three numbered drops, each with Chance, Type (a material name as a
	 * string), Count, Alert Finds and Alert Message.
	 */
	public void loadConfig() {
		getConfig().addDefault("Log Debug to Console", true);

		// Coal Ore
		getConfig().addDefault("Ores.Coal Ore.Seconds to Respawn", 900);
		getConfig().addDefault("Ores.Coal Ore.Alert Deplete", true);

		// Coal's three Chance values are 25, 55 and 100. The other ores follow the same shape with
		// lower first values (iron 15, gold 8, diamond 5, emerald 3), Drop 2 of type AIR and Drop
		// 3 of type COBBLESTONE at 100.
		getConfig().addDefault("Ores.Coal Ore.Drop 1.Chance", 25);
		getConfig().addDefault("Ores.Coal Ore.Drop 1.Type", "COAL");
		getConfig().addDefault("Ores.Coal Ore.Drop 1.Count", 2);
		getConfig().addDefault("Ores.Coal Ore.Drop 1.Alert Finds", true);
		getConfig().addDefault("Ores.Coal Ore.Drop 1.Alert Message",
				"Your efforts in mining were rewarded with Coal!");

		getConfig().addDefault("Ores.Coal Ore.Drop 2.Chance", 55);
		getConfig().addDefault("Ores.Coal Ore.Drop 2.Type", "AIR");
		getConfig().addDefault("Ores.Coal Ore.Drop 2.Count", 1);
		getConfig().addDefault("Ores.Coal Ore.Drop 2.Alert Finds", false);
		getConfig()
				.addDefault("Ores.Coal Ore.Drop 2.Alert Message",
						"Tough break, your efforts in mining were fruitless.");

		getConfig().addDefault("Ores.Coal Ore.Drop 3.Chance", 100);
		getConfig().addDefault("Ores.Coal Ore.Drop 3.Type", "COBBLESTONE");
		getConfig().addDefault("Ores.Coal Ore.Drop 3.Count", 1);
		getConfig().addDefault("Ores.Coal Ore.Drop 3.Alert Finds", false);
		getConfig()
				.addDefault("Ores.Coal Ore.Drop 3.Alert Message",
						"Your efforts in mining were rewarded with Cobblestone!");

		// Iron Ore
		getConfig().addDefault("Ores.Iron Ore.Seconds to Respawn", 900);
		getConfig().addDefault("Ores.Iron Ore.Alert Deplete", true);

		getConfig().addDefault("Ores.Iron Ore.Drop 1.Chance", 15);
		getConfig().addDefault("Ores.Iron Ore.Drop 1.Type", "IRON_ORE");
		getConfig().addDefault("Ores.Iron Ore.Drop 1.Count", 2);
		getConfig().addDefault("Ores.Iron Ore.Drop 1.Alert Finds", true);
		getConfig()
				.addDefault("Ores.Iron Ore.Drop 1.Alert Message",
						"Your efforts in mining were rewarded with Iron Ore!");

		getConfig().addDefault("Ores.Iron Ore.Drop 2.Chance", 45);
		getConfig().addDefault("Ores.Iron Ore.Drop 2.Type", "AIR");
		getConfig().addDefault("Ores.Iron Ore.Drop 2.Count", 1);
		getConfig().addDefault("Ores.Iron Ore.Drop 2.Alert Finds", false);
		getConfig()
				.addDefault("Ores.Iron Ore.Drop 2.Alert Message",
						"Tough break, your efforts in mining were fruitless.");

		getConfig().addDefault("Ores.Iron Ore.Drop 3.Chance", 100);
		getConfig().addDefault("Ores.Iron Ore.Drop 3.Type", "COBBLESTONE");
		getConfig().addDefault("Ores.Iron Ore.Drop 3.Count", 1);
		getConfig().addDefault("Ores.Iron Ore.Drop 3.Alert Finds", false);
		getConfig()
				.addDefault("Ores.Iron Ore.Drop 3.Alert Message",
						"Your efforts in mining were rewarded with Cobblestone!");

		// Gold Ore
		getConfig().addDefault("Ores.Gold Ore.Seconds to Respawn", 900);
		getConfig().addDefault("Ores.Gold Ore.Alert Deplete", true);

		getConfig().addDefault("Ores.Gold Ore.Drop 1.Chance", 8);
		getConfig().addDefault("Ores.Gold Ore.Drop 1.Type", "GOLD_ORE");
		getConfig().addDefault("Ores.Gold Ore.Drop 1.Count", 1);
		getConfig().addDefault("Ores.Gold Ore.Drop 1.Alert Finds", true);
		getConfig()
				.addDefault("Ores.Gold Ore.Drop 1.Alert Message",
						"Your efforts in mining were rewarded with Gold Ore!");

		getConfig().addDefault("Ores.Gold Ore.Drop 2.Chance", 45);
		getConfig().addDefault("Ores.Gold Ore.Drop 2.Type", "AIR");
		getConfig().addDefault("Ores.Gold Ore.Drop 2.Count", 1);
		getConfig().addDefault("Ores.Gold Ore.Drop 2.Alert Finds", false);
		getConfig()
				.addDefault("Ores.Gold Ore.Drop 2.Alert Message",
						"Tough break, your efforts in mining were fruitless.");

		getConfig().addDefault("Ores.Gold Ore.Drop 3.Chance", 100);
		getConfig().addDefault("Ores.Gold Ore.Drop 3.Type", "COBBLESTONE");
		getConfig().addDefault("Ores.Gold Ore.Drop 3.Count", 1);
		getConfig().addDefault("Ores.Gold Ore.Drop 3.Alert Finds", false);
		getConfig()
				.addDefault("Ores.Gold Ore.Drop 3.Alert Message",
						"Your efforts in mining were rewarded with Cobblestone!");

		// Diamond Ore
		getConfig().addDefault("Ores.Diamond Ore.Seconds to Respawn", 900);
		getConfig().addDefault("Ores.Diamond Ore.Alert Deplete", true);

		getConfig().addDefault("Ores.Diamond Ore.Drop 1.Chance", 5);
		getConfig().addDefault("Ores.Diamond Ore.Drop 1.Type", "DIAMOND");
		getConfig().addDefault("Ores.Diamond Ore.Drop 1.Count", 1);
		getConfig().addDefault("Ores.Diamond Ore.Drop 1.Alert Finds", true);
		getConfig()
				.addDefault("Ores.Diamond Ore.Drop 1.Alert Message",
						"Your efforts in mining were rewarded with Diamond!");

		getConfig().addDefault("Ores.Diamond Ore.Drop 2.Chance", 35);
		getConfig().addDefault("Ores.Diamond Ore.Drop 2.Type", "AIR");
		getConfig().addDefault("Ores.Diamond Ore.Drop 2.Count", 1);
		getConfig().addDefault("Ores.Diamond Ore.Drop 2.Alert Finds", false);
		getConfig()
				.addDefault("Ores.Diamond Ore.Drop 2.Alert Message",
						"Tough break, your efforts in mining were fruitless.");

		getConfig().addDefault("Ores.Diamond Ore.Drop 3.Chance", 100);
		getConfig().addDefault("Ores.Diamond Ore.Drop 3.Type", "COBBLESTONE");
		getConfig().addDefault("Ores.Diamond Ore.Drop 3.Count", 1);
		getConfig().addDefault("Ores.Diamond Ore.Drop 3.Alert Finds", false);
		getConfig()
				.addDefault("Ores.Diamond Ore.Drop 3.Alert Message",
						"Your efforts in mining were rewarded with Cobblestone!");

		// Emerald Ore
		getConfig().addDefault("Ores.Emerald Ore.Seconds to Respawn", 900);
		getConfig().addDefault("Ores.Emerald Ore.Alert Deplete", true);

		getConfig().addDefault("Ores.Emerald Ore.Drop 1.Chance", 3);
		getConfig().addDefault("Ores.Emerald Ore.Drop 1.Type", "EMERALD");
		getConfig().addDefault("Ores.Emerald Ore.Drop 1.Count", 1);
		getConfig().addDefault("Ores.Emerald Ore.Drop 1.Alert Finds", true);
		getConfig()
				.addDefault("Ores.Emerald Ore.Drop 1.Alert Message",
						"Your efforts in mining were rewarded with Emerald!");

		getConfig().addDefault("Ores.Emerald Ore.Drop 2.Chance", 35);
		getConfig().addDefault("Ores.Emerald Ore.Drop 2.Type", "AIR");
		getConfig().addDefault("Ores.Emerald Ore.Drop 2.Count", 1);
		getConfig().addDefault("Ores.Emerald Ore.Drop 2.Alert Finds", false);
		getConfig()
				.addDefault("Ores.Emerald Ore.Drop 2.Alert Message",
						"Tough break, your efforts in mining were fruitless.");

		getConfig().addDefault("Ores.Emerald Ore.Drop 3.Chance", 100);
		getConfig().addDefault("Ores.Emerald Ore.Drop 3.Type", "COBBLESTONE");
		getConfig().addDefault("Ores.Emerald Ore.Drop 3.Count", 1);
		getConfig().addDefault("Ores.Emerald Ore.Drop 3.Alert Finds", false);
		getConfig()
				.addDefault("Ores.Emerald Ore.Drop 3.Alert Message",
						"Your efforts in mining were rewarded with Cobblestone!");

		// Makes each default the actual value of any key the file lacks, so saveConfig writes the
		// full tree to disk. Keys already present in config.yml keep their values. Without this
		// call, only values already set would be saved.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	/**
	 * Writes the static config to resConfig. Both are set in onEnable, so calling this earlier
	 * fails on a null field. Only an IOException from the write is caught, and its stack trace is
	 * printed.
	 */
	public void saveYamls() {
		try {
			config.save(resConfig);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Listener for block break events
	public BlockBreakListener blockBreakListener = new BlockBreakListener(this);

	// Run this on PluginEnable
	public void onEnable() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		// config.yml in the plugin's data folder, the same file that saveConfig() writes by
		// default.
		resConfig = new File(getDataFolder(), "config.yml");
		// Captures the config before loadConfig adds defaults. Both names refer to the object that
		// getConfig() returns, so the defaults are visible through the static field too.
		config = getConfig();
		loadConfig();

		// Read before the startup log line and before any command can run, so the version
		// subcommand has a value to show.
		pluginVersion = getDescription().getVersion();

		logger.info("[Resourceful] Version " + pluginVersion
				+ " Now providing resource gathering functionality.");

		// Registers this instance and the block-break listener with the plugin manager; without
		// the second call no block-break handling would take place.
		pm.registerEvents(this, this);
		pm.registerEvents(blockBreakListener, this);
	}

	// Run this on PluginDisable
	public void onDisable() {
		// Read again from the description, so the shutdown line works even if onEnable had not set
		// the field.
		pluginVersion = getDescription().getVersion();

		logger.info("[Resourceful] Version " + pluginVersion
				+ " No longer providing resource gathering functionality.");
	}

	/**
	 * Only a Player sender whose command label is "res" reaches the subcommand checks. Returning
	 * false makes Bukkit show the command's usage text, and returning true shows nothing more.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String cmdLabel, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (cmdLabel.equalsIgnoreCase("res")) {
				try {
					// With no arguments, args[0] throws ArrayIndexOutOfBoundsException, which the
					// catch turns into false. For example, "/res" has a length-0 array and
					// produces the usage text. "/res foo" matches no branch and falls through to
					// true with no reply.
					if (args[0].equalsIgnoreCase("help")) {
						// Only help is gated by a permission; a player without it gets the noPerms
						// text in the same green prefix style.
						if (player.hasPermission("resourceful.help")) {
							// Command List Start
							player.sendMessage(DGREEN + "[Resourceful] "
									+ LGREEN + "Commands:");
							player.sendMessage(LGREEN
									+ "- /res help: where you are now, displays help");

						} else {
							player.sendMessage(DGREEN + "[Resourceful] "
									+ LGREEN + noPerms);
						}
					} else if (args[0].equalsIgnoreCase("ver")
							|| args[0].equalsIgnoreCase("version")) {
						// The version branch has no permission check, and it accepts both "ver"
						// and "version" in any letter case.
						player.sendMessage(DGREEN + "[Resourceful] " + LGREEN
								+ " Version: " + pluginVersion);
						player.sendMessage(LGREEN + "  \"/res help\" for commands.");
					}
				} catch (ArrayIndexOutOfBoundsException ex) {
					// Gives a "wrong command" if the command is incomplete in
					// some way.
					return false;
				}
			}
		}
		// Also reached by console senders and other labels, so they get neither a reply nor usage
		// text.
		return true;
	}
}
