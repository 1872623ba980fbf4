/*
 * Restores a player to full food, saturation and health. With no argument the sender heals
 * themselves; naming another online player requires the heal others permission, and a name with no
 * online match is reported to the sender. healPlayer sends the messages first and then sets the
 * values.
 */
package me.nornedex.plugin.pvpprac.commands;

import me.nornedex.plugin.pvpprac.Main;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class HealCommand implements CommandExecutor {

    private final String pluginPrefix;
    private final MiniMessage mm;

    public HealCommand(Main plugin) {
        this.pluginPrefix = plugin.getLoadConfig().getPrefix();

        this.mm = MiniMessage.miniMessage();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
            return true;
        }

        // Read on every call but only consulted once an argument is present.
        boolean hasOtherPermissions = sender.hasPermission("pvpprac.commands.heal.others");
        Player target = null;

        if(args.length == 0) {
            target = ((Player) sender);
            healPlayer(target, null);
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

        healPlayer(target, ((Player) sender));

        return true;
    }

    /**
     * player is null for a self heal; naming yourself gives player == target, which also sends the
     * single self message.
     */
    private void healPlayer(Player target, Player player) {
        if(player != null && player != target) {
            player.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + target.getName() + "<reset>'s been healed"));
            target.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + player.getName() + "<reset> has healed you"));
        } else {
            target.sendMessage(mm.deserialize(pluginPrefix + "You've been healed"));
        }

        // 20 is a full food bar in Minecraft.
        target.setFoodLevel(20);
        // Saturation is set to the same 20.
        target.setSaturation(20F);
        // Health is set to the max-health attribute's base value, so amounts added on top of it by
        // modifiers are not included.
        target.setHealth(target.getAttribute(Attribute.MAX_HEALTH).getBaseValue());
    }
}
