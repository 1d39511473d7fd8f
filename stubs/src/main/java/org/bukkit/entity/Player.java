// Stand-in for the Bukkit API, not the real one.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;

	public Player(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	/** The stand-in has one player at the console, so what it receives is printed. */
	public void sendMessage(String message) {
		System.out.println(message);
	}
}
