// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/** A task that the server runs on its own thread, counted in ticks (20 a second). */
public abstract class BukkitRunnable implements Runnable {
    private static final List<BukkitRunnable> tasks = new ArrayList<>();
    private Plugin plugin;
    private long wait;
    private long period;
    private boolean cancelled;

    /**
     * A second call schedules the task twice; Bukkit throws IllegalStateException.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.plugin = plugin;
        this.wait = delay;
        this.period = period;
        tasks.add(this);
    }

    public void cancel() {
        cancelled = true;
        tasks.remove(this);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** One tick of the server: runs each task whose time has come. */
    public static void tick() {
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (--task.wait > 0 || !tasks.contains(task)) {
                continue;
            }
            task.wait = task.period;
            Server.run("a task of " + task.plugin.getName(), task);
        }
    }

    public static void cancelAll(Plugin plugin) {
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (task.plugin == plugin) {
                task.cancel();
            }
        }
    }
}
