package com.github.sellanix.resourceful;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Ores never break: each gives one of its three configured drops, then stays depleted until its
 * "Seconds to Respawn" have passed. Every other block breaks as usual.
 */
public class BlockBreakListener implements Listener {
	Resourceful plugin;
	Random random = new Random();

	public BlockBreakListener(Resourceful plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		final Block block = event.getBlock();
		String ore;
		// The depleted maps of this ore, in the order of its drops.
		List<HashMap<Block, Integer>> depleted;
		switch (block.getType()) {
		case COAL_ORE:
			ore = "Coal Ore";
			depleted = Arrays.asList(HashMaps.coalOres1, HashMaps.coalOres2, HashMaps.coalOres3);
			break;
		case IRON_ORE:
			ore = "Iron Ore";
			depleted = Arrays.asList(HashMaps.ironOres1, HashMaps.ironOres2, HashMaps.ironOres3);
			break;
		case GOLD_ORE:
			ore = "Gold Ore";
			depleted = Arrays.asList(HashMaps.goldOres1, HashMaps.goldOres2, HashMaps.goldOres3);
			break;
		case DIAMOND_ORE:
			ore = "Diamond Ore";
			depleted = Arrays.asList(HashMaps.diamondOres1, HashMaps.diamondOres2,
					HashMaps.diamondOres3);
			break;
		case EMERALD_ORE:
			ore = "Emerald Ore";
			depleted = Arrays.asList(HashMaps.emeraldOres1, HashMaps.emeraldOres2,
					HashMaps.emeraldOres3);
			break;
		default:
			return;
		}
		// The ore stays in place and gives none of its usual drop; only the config's drops fall.
		event.setCancelled(true);
		Player player = event.getPlayer();
		String section = "Ores." + ore;
		FileConfiguration config = Resourceful.config;
		String result = "depleted";

		if (depleted.stream().anyMatch(map -> map.containsKey(block))) {
			if (config.getBoolean(section + ".Alert Deplete")) {
				player.sendMessage(plugin.DGREEN + "[Resourceful] " + plugin.LGREEN
						+ "This ore is depleted, come back later.");
			}
		} else {
			// The chances are cumulative, so the first drop whose Chance reaches the roll is taken.
			int roll = random.nextInt(100) + 1;
			result = "no drop reaches roll " + roll;
			for (int drop = 1; drop <= 3; drop++) {
				String path = section + ".Drop " + drop;
				if (config.getInt(path + ".Chance") >= roll) {
					Material type = Material.valueOf(config.getString(path + ".Type"));
					int count = config.getInt(path + ".Count");
					if (type != Material.AIR) {
						block.getWorld().dropItemNaturally(block.getLocation(),
								new ItemStack(type, count));
					}
					if (config.getBoolean(path + ".Alert Finds")) {
						player.sendMessage(plugin.DGREEN + "[Resourceful] " + plugin.LGREEN
								+ config.getString(path + ".Alert Message"));
					}
					// The map's value is the id of the task that gives the ore back.
					final HashMap<Block, Integer> map = depleted.get(drop - 1);
					map.put(block, Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
							() -> map.remove(block),
							config.getInt(section + ".Seconds to Respawn") * 20L));
					result = "Drop " + drop + ", " + count + " " + type;
					break;
				}
			}
		}

		if (config.getBoolean("Log Debug to Console")) {
			plugin.logger.info("[Resourceful] " + player.getName() + " mined " + ore + ": " + result);
		}
	}
}
