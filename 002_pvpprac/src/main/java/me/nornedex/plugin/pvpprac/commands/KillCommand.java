/*
 * Kills a player by setting their health to zero, first clearing any god mode the shared manager
 * records for them. With no argument the sender is the target; naming another online player needs
 * the kill others permission. killPlayer sends the messages, then removes god mode, then sets
 * health.
 */
package me.nornedex.plugin.pvpprac.commands;

import me.nornedex.plugin.pvpprac.Main;
import me.nornedex.plugin.pvpprac.managers.GodModeManager;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class KillCommand implements CommandExecutor {

    /**
     * Shared with GodCommand through the plugin, so a flag set by the god command is visible here.
     */
    private final GodModeManager godModeManager;
    private final String pluginPrefix;
    private final MiniMessage mm;

    public KillCommand(Main plugin) {
        this.godModeManager = plugin.getGodModeManager();
        this.pluginPrefix = plugin.getLoadConfig().getPrefix();

        this.mm = MiniMessage.miniMessage();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
            return true;
        }

        boolean hasOtherPermissions = sender.hasPermission("pvpprac.commands.kill.others");
        Player target = null;

        if (args.length == 0) {
            target = (Player) sender;
            killPlayer(target, null);
            return true;
        }

        // Without the permission any argument is refused, even the sender naming themselves.
        if(!hasOtherPermissions) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>You're not able to use this command"));
            return true;
        }

        target = Bukkit.getPlayer(args[0]);

        if(target == null) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Player '" + args[0] + "' not found"));
            return true;
        }

        killPlayer(target, ((Player) sender));

        return true;

    }

    /**
     * player is null for a self kill; naming yourself gives player == target, so one self message
     * is sent.
     */
    private void killPlayer(Player target, Player player) {
        if(player != null && player != target) {
            player.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + target.getName() + "<reset>'s been killed"));
            target.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + player.getName() + "<reset> has killed you"));
        } else {
            target.sendMessage(mm.deserialize(pluginPrefix + "You've been killed"));
        }

        // Removed before health drops to zero, so the target is no longer marked as in god mode
        // once this kill runs.
        if(godModeManager.isGodMode(target)) {
            godModeManager.removeGodMode(target);
        }

        // Zero health makes the server treat the player as dead.
        target.setHealth(0D);
    }
}
