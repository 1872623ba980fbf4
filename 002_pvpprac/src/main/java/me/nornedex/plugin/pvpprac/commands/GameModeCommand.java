/*
 * Sets the sender's own game mode from a name typed after the command, and offers the four mode
 * names as completions for the first argument. The argument is upper-cased and looked up with
 * GameMode.valueOf, so any letter case works, and an unknown name is caught and reported.
 * setGameMode leaves a mode that is already active untouched and otherwise announces and applies
 * the new one. No form of the command targets another player.
 */
package me.nornedex.plugin.pvpprac.commands;

import java.util.List;

import me.nornedex.plugin.pvpprac.Main;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GameModeCommand implements CommandExecutor, TabCompleter {

    private final String pluginPrefix;
    private final MiniMessage mm;

    public GameModeCommand(Main plugin) {
        this.pluginPrefix = plugin.getLoadConfig().getPrefix();

        this.mm = MiniMessage.miniMessage();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
            return true;
        }

        // The target is always the sender; arguments after the first are ignored.
        Player target = ((Player) sender);

        if (args.length < 1) {
            target.sendMessage(mm.deserialize(pluginPrefix + "Usage: <green>/gm <survival, creative, spectator, adventure>"));
            return true;
        }

        // valueOf throws IllegalArgumentException when no constant matches: creative becomes
        // CREATIVE and succeeds, while gm has no match and lands in the catch below.
        try {
            GameMode gameMode = GameMode.valueOf(args[0].toUpperCase());
            setGameMode(target, gameMode);
        } catch (IllegalArgumentException e) {

            sender.sendMessage(mm.deserialize(pluginPrefix + "Invalid game mode: <red><bold>" + args[0]));
        }

        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        // Suggestions are offered only for the first argument; the empty list returned for later
        // ones offers nothing.
        if (args.length == 1) {
            return List.of("survival", "creative", "spectator", "adventure");
        }
        return List.of();
    }

    private void setGameMode(Player target, GameMode gamemode) {
        if (gamemode == null) {
            target.sendMessage(mm.deserialize(pluginPrefix + "Usage: <green>/gm <survival, creative, spectator, adventure>"));
            return;
        }

        // An unchanged mode is not reapplied; the player is told which mode is already set.
        if(target.getGameMode() == gamemode) {
            target.sendMessage(mm.deserialize(pluginPrefix + "Your game-mode is already set to <green><bold>" + target.getGameMode().toString().toLowerCase()));
            return;
        }

        // The message goes out before the change, and the lower-cased enum name matches the
        // spelling offered by tab completion.
        target.sendMessage(mm.deserialize(pluginPrefix + "Your game-mode has been set to <green><bold>" + gamemode.name().toLowerCase()));
        target.setGameMode(gamemode);
    }
}
