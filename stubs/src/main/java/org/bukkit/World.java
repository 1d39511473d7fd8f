// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();

	/** The same place always gives the same Block, as plugins key maps on it. */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), place -> new Block(this, x, y, z));
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		System.out.println(item + " fell at " + location);
	}
}
