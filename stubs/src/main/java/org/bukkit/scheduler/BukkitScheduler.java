// Stand-in for the Bukkit API, not the real one.
package org.bukkit.scheduler;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(long dueTick, Runnable task) {
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long tick;
	private int lastId;

	/** Returns the task's id; the task runs once the clock has moved delay ticks on. */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(++lastId, new Task(tick + delay, task));
		return lastId;
	}

	/** The server's clock: moves on by the given ticks and runs the tasks that fall due. */
	public void advance(long ticks) {
		tick += ticks;
		for (Iterator<Task> due = tasks.values().iterator(); due.hasNext();) {
			Task task = due.next();
			if (task.dueTick() <= tick) {
				due.remove();
				task.task().run();
			}
		}
	}
}
