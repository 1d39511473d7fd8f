/*
 * Drives the plugin through the stub server, over a config.yml rewritten before each enable. Each
 * enable makes a new Server and calls onEnable, and breakBlock then sends events through that
 * server's plugin manager. Results are read from three lists: chat from an overriding Player,
 * falling items from an overriding World, and lines seen by a filter on the "Minecraft" logger.
 * Time moves only when a test calls the scheduler's advance.
 */
package com.github.sellanix.resourceful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** Runs the plugin as the server does: enable, then commands and block breaks, then disable. */
public class ResourcefulTest {
	/**
	 * Relative to the working directory, where the stub's getDataFolder also points for a plugin
	 * named Resourceful.
	 */
	static final Path CONFIG = Path.of("plugins", "Resourceful", "config.yml");
	static final String STYLE = ChatColor.DARK_GREEN + "[Resourceful] " + ChatColor.GREEN;

	List<String> messages = new ArrayList<String>();
	List<String> log = new ArrayList<String>();
	List<ItemStack> drops = new ArrayList<ItemStack>();
	World world = new World() {
		public void dropItemNaturally(Location location, ItemStack item) {
			drops.add(item);
		}
	};
	Player player = player();

	Player player(String... permissions) {
		return new Player("Steve", Set.of(permissions)) {
			public void sendMessage(String message) {
				messages.add(message);
			}
		};
	}

	/** Enables the plugin in a new server over a config.yml that holds the given YAML. */
	Resourceful enable(String configYml) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, configYml);
		// Replaces Bukkit's static server, so each enable starts at tick 0 with no listeners left
		// from earlier tests.
		new Server();
		Resourceful plugin = new Resourceful();
		// A filter sees each line logged, and lets it through.
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
		plugin.onEnable();
		return plugin;
	}

	/** Breaks the block as the server does; true when the break was cancelled. */
	boolean breakBlock(Material type) throws Exception {
		// The world gives back the same Block for a place, and Block has no equals of its own, so
		// the depleted maps find it on the next break.
		Block block = world.getBlockAt(0, 64, 0);
		block.setType(type);
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		Bukkit.getServer().getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void enableWritesEveryDefaultAndKeepsEditedValues() throws Exception {
		enable("Ores:\n  Coal Ore:\n    Seconds to Respawn: 60\n");
		String saved = Files.readString(CONFIG);
		// One line a value: "Log Debug to Console" and 17 under each of the five ores.
		assertEquals(86, saved.lines().filter(line -> !line.endsWith(":")).count());
		// The file's 60 survives while Iron Ore gets the default 900, so defaults fill only the
		// keys the file lacks.
		assertTrue(saved.contains("Coal Ore:\n    Seconds to Respawn: 60\n"));
		assertTrue(saved.contains("Iron Ore:\n    Seconds to Respawn: 900\n"));
	}

	@Test
	public void helpNeedsPermissionAndConsoleGetsNoReply() throws Exception {
		// "{}" is an empty mapping, so every value comes from the defaults.
		Resourceful plugin = enable("{}");
		assertTrue(plugin.onCommand(player("resourceful.help"), new Command(), "res",
				new String[] { "help" }));
		assertEquals(List.of(STYLE + "Commands:",
				ChatColor.GREEN + "- /res help: where you are now, displays help"), messages);
		messages.clear();
		// Upper case still gets the permission reply, so the subcommand is matched without regard
		// to case; this player has no permissions.
		plugin.onCommand(player, new Command(), "res", new String[] { "HELP" });
		assertEquals(List.of(STYLE + "You do not have permission to execute that command."),
				messages);
		CommandSender console = message -> messages.add(message);
		// Not a Player; messages stays at the one line from before, so the console gets no reply
		// though the handler returns true.
		assertTrue(plugin.onCommand(console, new Command(), "res", new String[] { "help" }));
		assertEquals(1, messages.size());
	}

	@Test
	public void versionComesFromPluginYmlAndBareResGivesUsage() throws Exception {
		Resourceful plugin = enable("{}");
		for (String version : new String[] { "ver", "version" }) {
			plugin.onCommand(player, new Command(), "res", new String[] { version });
		}
		// Four lines in all for the two commands; index 2 is expected to be the version line.
		assertEquals(4, messages.size());
		assertEquals(STYLE + " Version: 1.0", messages.get(2));
		// False makes the server send the usage from plugin.yml.
		assertFalse(plugin.onCommand(player, new Command(), "res", new String[0]));
	}

	@Test
	public void disableLogsItsLine() throws Exception {
		enable("{}").onDisable();
		// Index 0 is taken by a line logged earlier, on enable.
		assertEquals("[Resourceful] Version 1.0 No longer providing resource gathering functionality.",
				log.get(1));
	}

	@Test
	public void oreDropsAndAlertsThenIsDepletedUntilRespawn() throws Exception {
		// A roll of 1 to 100 never exceeds Chance 100, so Drop 1 is always taken; 10 seconds make
		// the respawn task due at tick 0 + 200 = 200.
		enable("Ores:\n  Coal Ore:\n    Seconds to Respawn: 10\n    Drop 1: {Chance: 100}\n");
		String depleted = STYLE + "This ore is depleted, come back later.";
		assertTrue(breakBlock(Material.COAL_ORE));
		assertTrue(breakBlock(Material.COAL_ORE));
		// Tick 199 is one short of 200, so the third break still finds the ore depleted.
		Bukkit.getServer().getScheduler().advance(199);
		assertTrue(breakBlock(Material.COAL_ORE));
		assertEquals(List.of(new ItemStack(Material.COAL, 2)), drops);
		assertEquals(List.of(STYLE + "Your efforts in mining were rewarded with Coal!", depleted,
				depleted), messages);
		assertEquals(List.of("[Resourceful] Steve mined Coal Ore: Drop 1, 2 COAL",
				"[Resourceful] Steve mined Coal Ore: depleted"), log.subList(1, 3));
		// 20 ticks a second: the ore gives again once its 10 seconds are up.
		Bukkit.getServer().getScheduler().advance(1);
		breakBlock(Material.COAL_ORE);
		assertEquals(2, drops.size());
	}

	@Test
	public void laterDropsTakeTheirOwnMapAndAlertsCanBeOff() throws Exception {
		// Chance 0 never reaches a roll of at least 1, so Drop 2 is taken and its map is
		// ironOres2.
		enable("Log Debug to Console: false\nOres:\n  Iron Ore:\n    Alert Deplete: false\n"
				+ "    Drop 1: {Chance: 0}\n    Drop 2: {Chance: 100}\n");
		// Drop 2 is AIR with Alert Finds false: nothing falls and nothing is said.
		assertTrue(breakBlock(Material.IRON_ORE));
		assertTrue(HashMaps.ironOres2.containsKey(world.getBlockAt(0, 64, 0)));
		assertTrue(breakBlock(Material.IRON_ORE));
		assertEquals(List.of(), drops);
		assertEquals(List.of(), messages);
		// Debug logging is off, so only the enable line is logged.
		assertEquals(1, log.size());
	}

	@Test
	public void otherBlocksBreakAsUsual() throws Exception {
		enable("{}");
		// Stone is not an ore, so the listener returns before cancelling.
		assertFalse(breakBlock(Material.STONE));
		assertEquals(List.of(), drops);
		assertEquals(List.of(), messages);
	}
}
