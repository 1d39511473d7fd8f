// Stand-in for a Minecraft server, not the real one: it enables the plugin that plugin.yml names,
// takes one player's lines from standard input (see README.md) and disables it at their end.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** The arguments are the player's permissions. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		PluginDescriptionFile description = new PluginDescriptionFile(
				Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain())
				.getDeclaredConstructor().newInstance();
		plugin.onEnable();
		Player player = new Player("Player", new HashSet<String>(Arrays.asList(args)));
		World world = new World();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			Map<String, Object> command = description.getCommands().get(words[0]);
			if (words[0].equals("break")) {
				Block block = world.getBlockAt(Integer.parseInt(words[2]),
						Integer.parseInt(words[3]), Integer.parseInt(words[4]));
				block.setType(Material.valueOf(words[1]));
				BlockBreakEvent event = new BlockBreakEvent(block, player);
				server.pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					block.setType(Material.AIR);
					System.out.println(words[1] + " broken, AIR is left at " + block.getLocation());
				}
			} else if (words[0].equals("wait")) {
				// A server runs 20 ticks a second.
				server.scheduler.advance(Long.parseLong(words[1]) * 20);
			} else if (command == null) {
				System.out.println("Unknown command: " + line);
			} else if (!plugin.onCommand(player, new Command(), words[0],
					Arrays.copyOfRange(words, 1, words.length))) {
				// As a server does when a command's handler returns false.
				player.sendMessage(((String) command.get("usage")).replace("<command>", words[0]));
			}
		}
		plugin.onDisable();
	}
}
