// Stand-in for the Bukkit API (not the real one): a task goes to the queue that the server's thread runs.
package org.bukkit.scheduler;

import java.util.Queue;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Queue<Runnable> tasks;
    private int lastId;

    public BukkitScheduler(Queue<Runnable> tasks) { this.tasks = tasks; }

    /**
     * Ignores the plugin, and ids start at 1.
     */
    public synchronized int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        tasks.add(task);
        return ++lastId;
    }
}
