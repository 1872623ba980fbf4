/*
 * Cancels every damage event whose victim is a player for whom isGodMode returns true. Other
 * entities and other players take damage as usual.
 */
package me.nornedex.plugin.pvpprac.listeners;

import me.nornedex.plugin.pvpprac.Main;
import me.nornedex.plugin.pvpprac.managers.GodModeManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class GodModeListener implements Listener {

  private final GodModeManager godModeManager;

  public GodModeListener(Main plugin) {
    this.godModeManager = plugin.getGodModeManager();
  }
  @EventHandler
  public void onEntityDamage(EntityDamageEvent event) {
    if (event.getEntity() instanceof Player player) {
      // The manager is asked on each event, so a change of mode applies from the next hit.
      if (!godModeManager.isGodMode(player)) return;

      event.setCancelled(true);
    }
  }

}
