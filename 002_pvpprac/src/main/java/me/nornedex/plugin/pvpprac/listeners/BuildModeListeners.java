/*
 * Hands each placed block and each emptied bucket's block to a fresh reset runnable, together with
 * the plugin. Players for whom isBuildMode returns true are skipped, so their changes are left
 * alone.
 */
package me.nornedex.plugin.pvpprac.listeners;

import me.nornedex.plugin.pvpprac.Main;
import me.nornedex.plugin.pvpprac.managers.BuildModeManager;
import me.nornedex.plugin.pvpprac.runnables.BlockResetRunnable;
import me.nornedex.plugin.pvpprac.runnables.BucketResetRunnable;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

public class BuildModeListeners implements Listener {

  private final Main plugin;
  private final BuildModeManager buildModeManager;

  public BuildModeListeners(Main plugin) {
    this.plugin = plugin;
    this.buildModeManager = plugin.getBuildModeManager();
  }

  @EventHandler
  public void onBlockPlace(BlockPlaceEvent event) {
    Player player = event.getPlayer();
    // The check comes before any runnable is created, so none is started for a build-mode player's
    // placement.
    if (buildModeManager.isBuildMode(player)) return;

    new BlockResetRunnable().start(plugin, event.getBlock());
  }

  @EventHandler
  public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event) {
    Player player = event.getPlayer();
    if (buildModeManager.isBuildMode(player)) return;

    // Buckets get their own runnable type; the block passed is the one the event reports.
    new BucketResetRunnable().start(plugin, event.getBlock());
  }
}
