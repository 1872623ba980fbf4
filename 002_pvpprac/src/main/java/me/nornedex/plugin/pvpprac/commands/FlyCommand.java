/*
 * Toggles whether a player may fly, reading and writing the server's allow-flight flag directly
 * instead of keeping state of its own. With no argument the sender toggles themselves; targeting
 * another online player by name requires the fly others permission. toggleFly messages the parties
 * with the new state and then flips the flag.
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

public class FlyCommand implements CommandExecutor {

    private final String pluginPrefix;
    private final MiniMessage mm;

    public FlyCommand(Main plugin) {
        this.pluginPrefix = plugin.getLoadConfig().getPrefix();

        this.mm = MiniMessage.miniMessage();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
            return true;
        }

        // Read up front but only used when an argument names a target.
        boolean hasOtherPermissions = sender.hasPermission("pvpprac.commands.fly.others");
        Player target = null;

        if(args.length == 0) {
            target = (Player) sender;
            toggleFly(target, null);
            return true;
        }

        if(!hasOtherPermissions) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>You're not able to use this command"));
            return true;
        }

        target = Bukkit.getPlayer(args[0]);

        if(target == null) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Player '" + args[0] + "' not found"));
            return true;
        }

        toggleFly(target, ((Player) sender));

        return true;
    }

    /**
     * canFly holds the current flag, so the message shows its inverse: a player allowed to fly
     * sees False, one not allowed sees True, matching the setAllowFlight(!canFly) below.
     */
    private void toggleFly(Player target, Player player) {
        boolean canFly = target.getAllowFlight();
        String message = "<bold><green>True";

        if(canFly) {
            message = "<bold><red>False";
        }

        // Two messages when a different player made the change; a self toggle, or naming yourself,
        // gets one.
        if(player != null && player != target) {
            player.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + target.getName() + "<reset>'s fly-mode status is: " + message));
            target.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + player.getName() + "<reset> has changed your fly-mode status to: " + message));
        } else {
            target.sendMessage(mm.deserialize(pluginPrefix + "Your fly-mode status is: " + message));
        }

        // Only the allow-flight flag is changed here; no flying state is set directly.
        target.setAllowFlight(!canFly);
    }
}
