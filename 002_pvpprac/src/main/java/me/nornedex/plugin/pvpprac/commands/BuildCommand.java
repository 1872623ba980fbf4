/*
 * Handles the build command, which flips a player's build-mode flag kept in the shared manager.
 * With no argument the sender toggles themselves; naming another online player needs the build
 * others permission, and an unknown name is reported back with nothing changed. toggleBuildMode
 * reports the new state to the target, and also to the sender when they differ, and then flips the
 * flag.
 */
package me.nornedex.plugin.pvpprac.commands;

import me.nornedex.plugin.pvpprac.Main;
import me.nornedex.plugin.pvpprac.managers.BuildModeManager;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class BuildCommand implements CommandExecutor {

    /**
     * Taken from the plugin at construction, so it is the single manager Main created in onEnable.
     */
    public final BuildModeManager buildModeManager;

    private final String pluginPrefix;
    private final MiniMessage mm;

    public BuildCommand(Main plugin) {
        this.buildModeManager = plugin.getBuildModeManager();
        this.pluginPrefix = plugin.getLoadConfig().getPrefix();

        this.mm = MiniMessage.miniMessage();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        // Non-player senders such as the console are refused, since both paths below cast the
        // sender to Player.
        if(!(sender instanceof Player)) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
            return true;
        }

        boolean hasOtherPermissions = sender.hasPermission("pvpprac.commands.build.others");
        Player target = null;

        // No argument means a self toggle, which needs no permission; when arguments are given
        // only the first is read.
        if (args.length == 0) {
            target = (Player) sender;
            toggleBuildMode(target, null);
            return true;
        }

        if(!hasOtherPermissions) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>You're not able to use this command."));
            return true;
        }

        // Looks up an online player by name; null when no player matches.
        target = Bukkit.getPlayer(args[0]);

        if(target == null) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Player '" + args[0] + "' not found"));
            return true;
        }

        toggleBuildMode(target, ((Player) sender));



        return true;
    }

    /**
     * Reads the state before flipping, so the text names the new state: a player already in build
     * mode sees False, one not in it sees True. player is null for a self toggle, and naming
     * yourself gives player == target, so both cases take the single-message branch.
     */
    private void toggleBuildMode(Player target, Player player) {
        boolean isToggled = buildModeManager.isBuildMode(target);
        String message = "<bold><green>True";

        if(isToggled) {
            message = "<bold><red>False";
        }

        if(player != null && player != target) {
            player.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + target.getName() + "<reset>'s build-mode status is: " + message));
            target.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + player.getName() + "<reset> has changed your build-mode status to: " + message));
        } else {
            target.sendMessage(mm.deserialize(pluginPrefix + "Your build-mode status is: " + message));
        }

        // Reads the flag again instead of reusing isToggled; only messages are sent in between, so
        // both reads agree.
        if(buildModeManager.isBuildMode(target)) {
            buildModeManager.removeBuildMode(target);
        } else {
            buildModeManager.setBuildMode(target);
        }
    }
}
