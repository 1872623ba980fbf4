/*
 * Repairs damageable items in a player's inventory by setting their damage to zero. With no
 * argument the sender mends their own items; naming another online player requires the mend others
 * permission, and an unknown name is reported back. mendPlayer repairs first and then sends the
 * messages. The messages speak of armour, while the loop resets every item whose meta is
 * Damageable.
 */
package me.nornedex.plugin.pvpprac.commands;

import me.nornedex.plugin.pvpprac.Main;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.jetbrains.annotations.NotNull;

public class MendCommand implements CommandExecutor {

    private final String pluginPrefix;
    private final MiniMessage mm;

    public MendCommand(Main plugin) {
        this.pluginPrefix = plugin.getLoadConfig().getPrefix();

        this.mm = MiniMessage.miniMessage();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String @NotNull [] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Must be a player to use this command"));
            return true;
        }

        boolean hasOtherPermissions = sender.hasPermission("pvpprac.commands.mend.others");
        Player target = null;

        if(args.length == 0) {
            target = ((Player) sender);
            mendPlayer(target, null);
            return true;
        }

        // Without the permission any argument is refused, even the sender's own name.
        if(!hasOtherPermissions) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>You're not able to use this command"));
            return true;
        }

        target = Bukkit.getPlayer(args[0]);

        if(target == null) {
            sender.sendMessage(mm.deserialize(pluginPrefix + "<red>Player '" + args[0] + "' not found"));
            return true;
        }

        mendPlayer(target, ((Player) sender));

        return true;
    }

    private void mendPlayer(Player target, Player player) {
        // Walks the target's inventory contents; empty slots come back as null and are skipped.
        for(ItemStack item : target.getInventory()) {
            if(item == null) continue;

            // Items whose meta is not Damageable, such as plain blocks, have no durability to
            // reset and are skipped.
            if(!(item.getItemMeta() instanceof Damageable meta)) continue;

            // getItemMeta hands back a copy, so the reset only reaches the stack once setItemMeta
            // writes it back.
            meta.setDamage(0);
            item.setItemMeta(meta);
        }

        // Messages follow the repair; a null player, or naming yourself, yields the single self
        // message.
        if(player != null && player != target) {
            player.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + target.getName() + "<reset>'s armour has been mended"));
            target.sendMessage(mm.deserialize(pluginPrefix + "<green><bold>" + player.getName() + "<reset> has mended your armour"));
        } else {
            target.sendMessage(mm.deserialize(pluginPrefix + "Your armour has been mended"));
        }
    }
}
