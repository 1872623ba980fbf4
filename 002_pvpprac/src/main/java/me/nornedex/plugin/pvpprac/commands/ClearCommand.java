/*
 * Handles the clear command, which empties a player's inventory. With no argument the sender
 * clears their own; naming another online player needs the clear others permission, and an unknown
 * name is reported back without clearing anyone. clearPlayer sends the messages first and clears
 * afterwards.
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

public class ClearCommand implements CommandExecutor {

    private final String pluginPrefix;
    private final MiniMessage mm;

    public ClearCommand(Main plugin) {
        this.pluginPrefix = plugin.getLoadConfig().getPrefix();

        this.mm = MiniMessage.miniMessage();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
            return true;
        }


        // Checked on every call but only consulted once an argument is present.
        boolean hasOtherPermissions = sender.hasPermission("pvpprac.commands.clear.others");
        Player target = null;

        if(args.length == 0) {
            target = ((Player) sender);
            clearPlayer(target, null);
            return true;
        }

        if(!hasOtherPermissions) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>You're not able to use this command"));
            return true;
        }

        // Only args[0] is used; a null result means no online player matched the name.
        target = Bukkit.getPlayer(args[0]);

        if(target == null) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Player '" + args[0] + "' not found"));
            return true;
        }

        clearPlayer(target, ((Player) sender));

        return true;
    }

    /**
     * player is null for a self clear, and naming yourself gives player == target, so both cases
     * get the single self message.
     */
    private void clearPlayer(Player target, Player player) {
        if(player != null && player != target) {
            player.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + target.getName() + "<reset>'s been cleared"));
            target.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + player.getName() + "<reset> has cleared you"));
        } else {
            target.sendMessage(mm.deserialize(pluginPrefix + "You've been cleared"));
        }

        // Runs after the messages; nothing here keeps a copy of the items, so what was removed is
        // gone.
        target.getInventory().clear();

    }

}
