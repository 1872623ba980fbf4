/*
 * For every joining player who is not an operator, sends two fixed color-code strings twice: once
 * through console-run tellraw commands and once as direct chat messages.
 */
package me.nornedex.plugin.antixaero.listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListeners implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Operators are skipped, so they receive none of the four messages.
        if(!player.isOp()) {
            // Color-code sequences that Xaero's mods read from chat: "nominimap" and "fairxaero"
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tellraw " + player.getName() + " \"§n§o§m§i§n§i§m§a§p\"");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tellraw " + player.getName() + " \"§f§a§i§r§x§a§e§r§o\"");
            // Sends the same two strings again through the API, separately from the tellraw
            // commands.
            player.sendMessage("§n§o§m§i§n§i§m§a§p");
            player.sendMessage("§f§a§i§r§x§a§e§r§o");
        }
    }

}
