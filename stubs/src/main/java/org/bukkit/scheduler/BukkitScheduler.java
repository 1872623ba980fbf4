// Stand-in for the Paper server API, written for the two plug-ins here: runs tasks after a number of ticks, which pass only when the server says so.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private record Task(Runnable runnable, long dueTick) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTaskLater(JavaPlugin plugin, Runnable runnable, long delay) {
        tasks.add(new Task(runnable, currentTick + Math.max(1, delay)));
    }

    public void cancel(Runnable runnable) {
        tasks.removeIf(task -> task.runnable() == runnable);
    }

    public void runTask(JavaPlugin plugin, Runnable runnable) {
        runTaskLater(plugin, runnable, 0);
    }

    /** Lets the ticks pass, running each task in the tick it is due. */
    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            currentTick++;
            List<Task> due = tasks.stream().filter(task -> task.dueTick() <= currentTick).toList();
            tasks.removeAll(due);
            due.forEach(task -> task.runnable().run());
        }
    }
}
