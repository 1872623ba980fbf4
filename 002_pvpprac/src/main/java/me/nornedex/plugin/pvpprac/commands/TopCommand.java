/*
 * Moves the sending player onto the highest block of the column they stand in, centered on that
 * block. Non-player senders only get an error.
 */
package me.nornedex.plugin.pvpprac.commands;

import me.nornedex.plugin.pvpprac.Main;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class TopCommand implements CommandExecutor {

  private final String pluginPrefix;
  private final MiniMessage mm;

  public TopCommand(Main plugin) {
    this.pluginPrefix = plugin.getLoadConfig().getPrefix();
    this.mm = MiniMessage.miniMessage();
  }

  @Override public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
    if (sender instanceof Player target) {
      sendTop(target);
      return true;
    }

    sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
    return true;
  }

  private void sendTop(Player target) {
    // Only the player's x and z matter here. The block location is the block's integer corner: a
    // player at 10.7, 64, -3.2 with the top block at y 80 gets 10, 80, -4.
    Location loc = target.getWorld().getHighestBlockAt(target.getLocation()).getLocation();

    // add changes loc in place. +0.5 on x and z centers the player and +1 on y puts the feet on
    // top of the block, giving 10.5, 81, -3.5 in that example. The location comes from a block, so
    // the player's facing is not carried over.
    target.teleport(loc.add(0.5, 1, 0.5));
    target.sendMessage(mm.deserialize(pluginPrefix + "You've been sent to the highest point"));

  }
}
