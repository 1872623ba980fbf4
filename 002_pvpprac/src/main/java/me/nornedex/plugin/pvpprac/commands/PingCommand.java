/*
 * Answers a ping command by reporting a player's latency, colored by thresholds. onCommand rejects
 * non-player senders and treats a call with no arguments as the sender checking their own ping.
 * With a name given, it requires the others permission and then looks up that player. sendPing
 * reads the latency and picks the self wording or the third-person wording for the reply. The
 * prefix is copied once in the constructor, so a later config load does not change it here.
 */
package me.nornedex.plugin.pvpprac.commands;

import me.nornedex.plugin.pvpprac.Main;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PingCommand implements CommandExecutor {

  private final String pluginPrefix;
  private final MiniMessage mm;

  public PingCommand(Main plugin) {
    this.pluginPrefix = plugin.getLoadConfig().getPrefix();
    this.mm = MiniMessage.miniMessage();
  }

  @Override public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
    if (!(sender instanceof Player)) {
      sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
      return true;
    }

    // The permission is read first but only matters when a name is given; with no arguments any
    // player can see their own ping.
    boolean hasOtherPermissions = sender.hasPermission("pvpprac.commands.ping.others");
    Player target = null;

    if (args.length == 0) {
      target = (Player) sender;
      sendPing(target, null);
      return true;
    }

    if (!hasOtherPermissions) {
      sender.sendMessage(mm.deserialize(pluginPrefix + "<red>You're not able to use this command"));
      return true;
    }

    // Only online players are found; any other name gets the not-found reply, which echoes the raw
    // argument back.
    target = Bukkit.getPlayer(args[0]);
    if (target == null) {
      sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Player '" + args[0] + "' not found"));
      return true;
    }

    // Passing the sender lets sendPing address the reply to them instead of the target.
    sendPing(target, (Player) sender);
    return true;
  }

  private void sendPing(Player target, @Nullable Player player) {
    int ping = target.getPing();
    String message = "<green>" + ping + "ms";

    // The checks run in ascending order and each match overwrites the message, so the last match
    // wins: 25 stays green, 50 gets the custom green, 90 is yellow and 150 is red. Reordering
    // these lines would break that.
    if (ping >= 30) message = "<color:#24c215>" + ping + "ms";
    if (ping >= 80) message = "<bold><yellow>" + ping + "ms";
    if (ping >= 100) message = "<bold><red>" + ping + "ms";

    // A null player means a self check; a sender who names themselves also gets the self wording.
    if (player == null || player == target) {
      target.sendMessage(mm.deserialize(pluginPrefix + "Your ping is: " + message));
      return;
    }

    player.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + target.getName() + "<reset>'s ping is: " + message));
  }
}
