/*
 * Undoes a bucket placement after the configured delay: a waterlogged block is dried, a water
 * block is cleared to air, and other blocks are left alone.
 */
package me.nornedex.plugin.pvpprac.runnables;

import me.nornedex.plugin.pvpprac.Main;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Waterlogged;
import org.bukkit.scheduler.BukkitRunnable;

public class BucketResetRunnable extends BukkitRunnable {

    private Block block;

    @Override
    public void run() {

        if(this.block.getBlockData() instanceof Waterlogged waterLogged) {
            waterLogged.setWaterlogged(false);
            this.block.setBlockData(waterLogged);
        }

        // A dried waterlogged block keeps its own type, so it stops here.
        if(this.block.getType() != Material.WATER) {
            return;
        }

        this.block.setType(Material.AIR);
    }

    public void start(final Main plugin, final Block block) {
        this.block = block;
        this.runTaskLater(plugin, plugin.getLoadConfig().getBlockResetTimer() * 20L);
    }

}
