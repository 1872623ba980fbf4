package me.nornedex.plugin.pvpprac.config;

import java.util.Objects;

import me.nornedex.plugin.pvpprac.Main;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Holds config values read by load(). Callers that copy a value keep the old one after a reload.
 */
public class LoadConfig {

  private final Main plugin;

  private String pluginPrefix;
  private String spawnLocation;

  private int blockResetTimer;

  private boolean customKillMessage;

  public LoadConfig(Main plugin) {
    this.plugin = plugin;

    // This runs before load(), so the config file exists on first start. The second argument of
    // each getter is used when a key is missing.
    plugin.saveDefaultConfig();
    load();
  }

  public void load() {
    pluginPrefix = plugin.getConfig().getString("prefix", "<gold>PvP Prac <dark_gray>» <reset>");
    // The format is world:x:y:z:yaw:pitch. The default places you at x 0.5, y 100, z 0.5 in
    // "world", facing yaw 0 and pitch 0.
    spawnLocation = plugin.getConfig().getString("spawn-location", "world:0.5:100:0.5:0:0");
    blockResetTimer = plugin.getConfig().getInt("block-reset-timer", 960);

    customKillMessage = plugin.getConfig().getBoolean("custom-kill-message", true);
  }

  public String getPrefix() { return pluginPrefix; }
  public Location getSpawnLocation() {
    Location loc = deserializeLocation(spawnLocation);

    if (loc == null) {
      Bukkit.getConsoleSender().sendMessage(MiniMessage.miniMessage().deserialize(pluginPrefix + "<dark_purple>Spawn location is null server administrator needed"));
      return Bukkit.getWorld("world").getSpawnLocation();
    }
    return loc;
  }
  public int getBlockResetTimer() { return blockResetTimer; }


  public boolean isCustomKillMessage() { return customKillMessage; }

  public void updateSpawnLocation(Location spawnLocation) {
    String loc = serializeLocation(spawnLocation);
    // The field is set at once, so getSpawnLocation returns the new value before the save on the
    // next tick.
    this.spawnLocation = loc;

    Bukkit.getScheduler().runTask(plugin, () -> {
      plugin.getConfig().set("spawn-location", loc);
      plugin.saveConfig();
    });
  }

  /**
   * Returns null when there are fewer than six colon-separated fields, the world is not loaded or a
   * number does not parse.
   * Extra fields are ignored.
   */
  public static Location deserializeLocation(String string) {
    String[] split = string.split(":");

    if (split.length < 6) {
      return null;
    } // Error with not enough params, use fallback location

    try {
      return new Location(Objects.requireNonNull(Bukkit.getWorld(split[0])), Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]), Float.parseFloat(split[4]), Float.parseFloat(split[5]));
    } catch (NullPointerException | NumberFormatException exception) {
      return null;
    }
  }

  /**
   * Produces the format deserializeLocation reads. For example, spawn gives
   * "world:0.5:100.0:0.5:0.0:0.0".
   */
  public static String serializeLocation(Location location) {
    String world = location.getWorld().getName();
    return world + ":" + location.getX() + ":" + location.getY() + ":" + location.getZ() + ":" + location.getYaw() + ":" + location.getPitch();
  }
}
