/*
 * Holds fifteen shared, static maps from a Block to an Integer, three for each of five ore types
 * (coal, iron, gold, diamond, emerald). Every map is created once when the class loads and is
 * never replaced, so any code that writes to it sees the same contents; only the entries change.
 */
package com.github.sellanix.resourceful;

import java.util.HashMap;

import org.bukkit.block.Block;

public class HashMaps {
	/**
	 * Static reference to the plugin; nothing in this class assigns or reads it.
	 */
	public static Resourceful plugin;

	public static final HashMap<Block, Integer> coalOres1 = new HashMap<Block, Integer>();
	public static final HashMap<Block, Integer> coalOres2 = new HashMap<Block, Integer>();
	public static final HashMap<Block, Integer> coalOres3 = new HashMap<Block, Integer>();

	public static final HashMap<Block, Integer> ironOres1 = new HashMap<Block, Integer>();
	public static final HashMap<Block, Integer> ironOres2 = new HashMap<Block, Integer>();
	public static final HashMap<Block, Integer> ironOres3 = new HashMap<Block, Integer>();

	public static final HashMap<Block, Integer> goldOres1 = new HashMap<Block, Integer>();
	public static final HashMap<Block, Integer> goldOres2 = new HashMap<Block, Integer>();
	public static final HashMap<Block, Integer> goldOres3 = new HashMap<Block, Integer>();

	public static final HashMap<Block, Integer> diamondOres1 = new HashMap<Block, Integer>();
	public static final HashMap<Block, Integer> diamondOres2 = new HashMap<Block, Integer>();
	public static final HashMap<Block, Integer> diamondOres3 = new HashMap<Block, Integer>();

	public static final HashMap<Block, Integer> emeraldOres1 = new HashMap<Block, Integer>();
	public static final HashMap<Block, Integer> emeraldOres2 = new HashMap<Block, Integer>();
	public static final HashMap<Block, Integer> emeraldOres3 = new HashMap<Block, Integer>();
}
