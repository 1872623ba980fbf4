// Stand-in for the Paper server API, written for the two plug-ins here: a task that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /** Runs once, after the given number of ticks (20 to a second). */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        Bukkit.getScheduler().runTaskLater(plugin, this, delay);
    }

    public void cancel() {
        Bukkit.getScheduler().cancel(this);
    }
}
