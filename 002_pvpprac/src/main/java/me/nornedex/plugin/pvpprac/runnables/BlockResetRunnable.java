/*
 * Clears one block to air after a configured delay, scheduled once through start.
 */
package me.nornedex.plugin.pvpprac.runnables;

import me.nornedex.plugin.pvpprac.Main;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.scheduler.BukkitRunnable;

public class BlockResetRunnable extends BukkitRunnable {

    private Block block;

    @Override
    public void run() {
        this.block.setType(Material.AIR);
        this.cancel();
    }

    public void start(final Main plugin, final Block block) {
        this.block = block;
        // The timer is multiplied by 20 ticks per second, so a value of 5 schedules the reset 100
        // ticks later.
        this.runTaskLater(plugin, plugin.getLoadConfig().getBlockResetTimer() * 20L);
    }

}
