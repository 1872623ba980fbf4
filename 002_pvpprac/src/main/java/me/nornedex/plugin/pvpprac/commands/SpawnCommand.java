/*
 * Teleports the sender, or with the others permission a named online player, to the spawn location
 * held by the config loader. onCommand reads the spawn on every call, so a spawn just set by
 * SpawnSetCommand is used at once. It then resolves the target the same way PingCommand does:
 * non-players are rejected, no arguments means the sender, and otherwise the permission is checked
 * before the name lookup. teleportToSpawn sends the notices and then performs the teleport.
 */
package me.nornedex.plugin.pvpprac.commands;

import me.nornedex.plugin.pvpprac.Main;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpawnCommand implements CommandExecutor {

  private final Main plugin;
  private final String pluginPrefix;
  private final MiniMessage mm;

  public SpawnCommand(Main plugin) {
    this.plugin = plugin;
    this.pluginPrefix = plugin.getLoadConfig().getPrefix();
    this.mm = MiniMessage.miniMessage();
  }

  @Override
  public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
    if (!(sender instanceof Player)) {
      sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
      return true;
    }

    // getSpawnLocation parses the stored string on each call. It runs before the target is known,
    // so it is evaluated even for requests that are then denied.
    Location spawnLocation = plugin.getLoadConfig().getSpawnLocation();
    boolean hasOtherPermissions = sender.hasPermission("pvpprac.commands.spawn.others");
    Player target = null;

    if (args.length == 0) {
      target = (Player) sender;
      teleportToSpawn(target, null, spawnLocation);
      return true;
    }

    if (!hasOtherPermissions) {
      sender.sendMessage(mm.deserialize(pluginPrefix + "<red>You're not able to use this command"));
      return true;
    }

    target = Bukkit.getPlayer(args[0]);
    if (target == null) {
      sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Player '" + args[0] + "' not found"));
      return true;
    }

    teleportToSpawn(target, (Player) sender, spawnLocation);
    return true;
  }

  private void teleportToSpawn(Player target, @Nullable Player player, Location spawnLocation) {

    // This stops a teleport to a null location; the notice goes to the target, not to a sender who
    // named someone else.
    if (spawnLocation == null) {
      target.sendMessage(mm.deserialize(pluginPrefix + "<dark_purple>Spawn location is null contact server administrator"));
      return;
    }

    // player is null for a self teleport, and a sender naming themselves takes this single-message
    // branch too.
    if (player == null || player == target) {
      target.sendMessage(mm.deserialize(pluginPrefix +"You've been teleported to spawn"));
    } else {
      player.sendMessage(mm.deserialize(pluginPrefix +"<green><bold>" + target.getName() + "<reset> been teleported to spawn"));
      target.sendMessage(mm.deserialize(pluginPrefix +"<green><bold>" + player.getName() + "<reset> has teleported you to spawn"));
    }

    // The teleport comes after the messages, so the notices go out before the player is moved.
    target.teleport(spawnLocation);
  }

}
