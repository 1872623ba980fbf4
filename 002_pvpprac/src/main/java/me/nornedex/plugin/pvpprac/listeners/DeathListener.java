/*
 * Replaces the server's death message with a broadcast carrying a hover card, when custom kill
 * messages are enabled in the config. onPlayerDeath counts experience bottles and golden apples in
 * the dead player's inventory. If the damage source's causing entity is a player, it counts the
 * same for that attacker and builds a two-column card comparing health, those counts and armor
 * durability. Otherwise it sends a one-column card for the dead player alone. getDurability turns
 * each armor piece into remaining durability, and broadcast sends the result to every online
 * player.
 */
package me.nornedex.plugin.pvpprac.listeners;

import me.nornedex.plugin.pvpprac.Main;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class DeathListener implements Listener {

  /**
   * Copied from the config in the constructor, so a later config load does not toggle it.
   */
  private final boolean isMessageEnabled;
  private final MiniMessage mm = MiniMessage.miniMessage();

  public DeathListener(Main plugin) {
    this.isMessageEnabled = plugin.getLoadConfig().isCustomKillMessage();
  }

  @EventHandler
  public void onPlayerDeath(PlayerDeathEvent event) {
    Player player = event.getEntity();

    // With the flag off the event is not touched and the server's own death message stays.
    if (!isMessageEnabled) return;

    int playerXP = 0;
    int playerGoldenApples = 0;

    // Empty slots come back as null, hence the skip. Amounts are summed across stacks: stacks of
    // 64 and 10 bottles count as 74. Enchanted golden apples are a different material and are not
    // counted.
    for (ItemStack item : player.getInventory().getContents()) {
      if (item == null) continue;
      if (item.getType() == Material.EXPERIENCE_BOTTLE) playerXP += item.getAmount();
      if (item.getType() == Material.GOLDEN_APPLE) playerGoldenApples += item.getAmount();
    }

    // The causing entity is the one responsible for the damage, so a player whose arrow killed
    // counts as the attacker. Other deaths go to the else branch.
    if (event.getDamageSource().getCausingEntity() instanceof Player attacker) {
      int attackerXP = 0;
      int attackerGoldenApples = 0;

      for (ItemStack item : attacker.getInventory().getContents()) {
        if (item == null) continue;
        if (item.getType() == Material.EXPERIENCE_BOTTLE) attackerXP += item.getAmount();
        if (item.getType() == Material.GOLDEN_APPLE) attackerGoldenApples += item.getAmount();
      }

      // Clearing the death message means only the broadcast below appears, not both.
      event.deathMessage(null);
      // The attacker's values are in the left, light purple column and the victim's in the right,
      // aqua column. Health is cast to int, which truncates: 7.8 shows as 7.
      broadcast("<hover:show_text:'<bold><gradient:light_purple:aqua>------------------------</gradient><newline>" +
        "<light_purple>" + attacker.getName() + "<gray> / <aqua>" + player.getName() + "<newline>" +
        "<red>Health ❤: <red> " + (int) attacker.getHealth() + "<gray> / <aqua>" + (int) player.getHealth() + "<newline>" +
        "<green>XP ⚗: <light_purple>" + attackerXP + "<gray> / <aqua>" + playerXP + "<newline>" +
        "<gold><bold>Gaps \uD83C\uDF4E</bold>: <light_purple>" + attackerGoldenApples + "<gray> / <aqua>" + playerGoldenApples + "<newline>" +
        "<blue>Helmet \uD83D\uDEE1: <light_purple>" + getDurability(attacker.getInventory().getHelmet()) + "<gray> / <aqua>" + getDurability(player.getInventory().getHelmet()) + "<newline>" +
        "<blue>Chestplate \uD83D\uDEE1: <light_purple>" + getDurability(attacker.getInventory().getChestplate()) + "<gray> / <aqua>" + getDurability(player.getInventory().getChestplate()) + "<newline>" +
        "<blue>Leggings \uD83D\uDEE1: <light_purple>" + getDurability(attacker.getInventory().getLeggings()) + "<gray> / <aqua>" + getDurability(player.getInventory().getLeggings()) + "<newline>" +
        "<blue>Boots \uD83D\uDEE1: <light_purple>" + getDurability(attacker.getInventory().getBoots()) + "<gray> / <aqua>" + getDurability(player.getInventory().getBoots()) + "<newline>" +
        "<bold><gradient:light_purple:aqua>------------------------</gradient>'>" +
        "<light_purple>" + player.getName() + "<gray> was slain by <aqua>" + attacker.getName() + "</hover>"
      );
    } else {
      // Cleared here too, so deaths with no player responsible also show only the custom
      // broadcast.
      event.deathMessage(null);

      broadcast("<hover:show_text:'<bold><gradient:light_purple:aqua>-------------------</gradient><newline>" +
        "<light_purple>" + player.getName() + "<newline>" +
        "<green>XP ⚗: <light_purple>" + playerXP + "<newline>" +
        "<gold><bold>Gaps \uD83C\uDF4E</bold>: <light_purple>" + playerGoldenApples + "<newline>" +
        "<blue>Helmet \uD83D\uDEE1: <light_purple>" + getDurability(player.getInventory().getHelmet()) + "<newline>" +
        "<blue>Chestplate \uD83D\uDEE1: <light_purple>" + getDurability(player.getInventory().getChestplate()) + "<newline>" +
        "<blue>Leggings \uD83D\uDEE1: <light_purple>" + getDurability(player.getInventory().getLeggings()) + "<newline>" +
        "<blue>Boots \uD83D\uDEE1: <light_purple>" + getDurability(player.getInventory().getBoots()) + "<newline>" +
        "<bold><gradient:light_purple:aqua>-------------------</gradient>'><light_purple>" + player.getName() + "<gray> has died</hover>"
      );
    }
  }

  /**
   * Remaining durability is the maximum minus the damage taken: a chestplate with maximum 528 and
   * damage 28 gives 500. An empty slot gives 0, and so does an item whose meta is not Damageable.
   */
  public int getDurability(ItemStack item) {
    if (item == null) return 0;
    if (item.getItemMeta() instanceof Damageable meta) {
      return item.getType().getMaxDurability() - meta.getDamage();
    }
    return 0;
  }

  /**
   * The same string is deserialized once per recipient; only online players are iterated, so the
   * console gets nothing.
   */
  public void broadcast(String message) {
    for (Player player : Bukkit.getOnlinePlayers()) {
      player.sendMessage(mm.deserialize(message));
    }
  }

}
