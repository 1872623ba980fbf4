/*
 * Stores the sending player's current position, including yaw and pitch, as the new spawn through
 * the config loader and confirms it to them. Non-player senders only get an error.
 */
package me.nornedex.plugin.pvpprac.commands;

import me.nornedex.plugin.pvpprac.Main;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SpawnSetCommand implements CommandExecutor {

  private final Main plugin;
  private final String pluginPrefix;
  private final MiniMessage mm;

  public SpawnSetCommand(Main plugin) {
    this.plugin = plugin;
    this.pluginPrefix = plugin.getLoadConfig().getPrefix();
    this.mm = MiniMessage.miniMessage();
  }

  @Override public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
    if (sender instanceof Player target) {
      // The in-memory spawn changes immediately. The config file is written on the next tick.
      plugin.getLoadConfig().updateSpawnLocation(target.getLocation());
      // The confirmation is sent before the scheduled save runs, so it does not mean the config
      // file has been written yet.
      target.sendMessage(mm.deserialize(pluginPrefix + "Spawn has been set to your location"));
      return true;
    }

    // Reached by console and other non-player senders, which have no location to store.
    sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
    return true;
  }
}
