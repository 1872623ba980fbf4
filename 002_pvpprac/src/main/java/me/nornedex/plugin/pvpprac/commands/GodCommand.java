/*
 * Handles the god command, which flips a player's god-mode flag in the manager Main created. With
 * no argument the sender toggles themselves; naming another online player requires the god others
 * permission, and an unknown name is reported to the sender. toggleGodMode builds the message from
 * the state before the change and then flips the flag, so the message shows the state the player
 * ends up in. KillCommand reads and clears the same flag.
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

public class GodCommand implements CommandExecutor {

    /**
     * Taken from the plugin at construction, so it is the instance Main built in onEnable and the
     * same one KillCommand reads.
     */
    public final GodModeManager godModeManager;

    private final String pluginPrefix;
    private final MiniMessage mm;

    public GodCommand(Main plugin) {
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

        boolean hasOtherPermissions = sender.hasPermission("pvpprac.commands.god.others");
        Player target = null;

        if (args.length == 0) {
            target = (Player) sender;
            toggleGodMode(target, null);
            return true;
        }

        // Without the permission any argument is refused outright, even the sender's own name.
        if(!hasOtherPermissions) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>You're not able to use this command."));
            return true;
        }

        target = Bukkit.getPlayer(args[0]);

        if(target == null) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Player '" + args[0] + "' not found"));
            return true;
        }

        toggleGodMode(target, ((Player) sender));



        return true;
    }

    /**
     * Example: a player not in god mode is told True and is then added; running it again reports
     * False and removes them. A null player marks a self toggle, and naming yourself also takes
     * the single-message branch.
     */
    private void toggleGodMode(Player target, Player player) {
        boolean isToggled = godModeManager.isGodMode(target);
        String message = "<bold><green>True";

        if(isToggled) {
            message = "<bold><red>False";
        }

        if(player != null && player != target) {
            player.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + target.getName() + "<reset>'s god-mode status is: " + message));
            target.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + player.getName() + "<reset> has changed your god-mode status to: " + message));
        } else {
            target.sendMessage(mm.deserialize(pluginPrefix + "Your god-mode status is: " + message));
        }

        // A second read of the flag; it matches isToggled, because only messages are sent between
        // the two reads.
        if(godModeManager.isGodMode(target)) {
            godModeManager.removeGodMode(target);
        } else {
            godModeManager.setGodMode(target);
        }
    }
}
