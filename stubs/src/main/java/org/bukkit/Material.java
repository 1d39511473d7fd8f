// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum Material {
	AIR, STONE, COBBLESTONE, COAL, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND, DIAMOND_ORE, EMERALD,
	EMERALD_ORE
}
