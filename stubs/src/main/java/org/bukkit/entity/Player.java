// Stand-in for the Paper server API, written for the two plug-ins here: an online player, with the state the plug-ins read and change.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity, CommandSender {

    private final String name;
    private final UUID uniqueId;
    private final int ping;
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;
    private boolean allowFlight;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private Location location;

    public Player(String name, int ping, boolean op, Location location) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.ping = ping;
        this.op = op;
        this.location = location;
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return uniqueId; }
    public int getPing() { return ping; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public float getSaturation() { return saturation; }
    public void setSaturation(float saturation) { this.saturation = saturation; }
    public PlayerInventory getInventory() { return inventory; }
    public World getWorld() { return location.getWorld(); }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attribute == Attribute.MAX_HEALTH ? maxHealth : null;
    }

    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    public void teleport(Location location) {
        this.location = location;
    }

    /** An operator holds every permission, anyone else none. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(name, message);
    }

    @Override
    public void sendMessage(Component message) {
        Bukkit.getServer().print(name, message);
    }

    public double getHealth() {
        return health;
    }

    /** Health 0 kills the player, with no causing entity. */
    public void setHealth(double health) {
        // Bukkit's setHealth throws IllegalArgumentException below zero or above the maximum, but
        // this stub clamps values below zero to 0 and has no upper check.
        changeHealth(health, null);
    }

    /** Damage from the source, or from nothing when it is null, unless a handler cancels it. */
    public void damage(double amount, Entity source) {
        // Bukkit fires EntityDamageByEntityEvent when a source entity is given, but this stub
        // always fires a plain EntityDamageEvent.
        EntityDamageEvent event = new EntityDamageEvent(this);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) changeHealth(health - amount, source);
    }

    private void changeHealth(double value, Entity source) {
        health = Math.max(0, value);
        if (health > 0) return;

        String message = source instanceof Player killer ? name + " was slain by " + killer.getName() : name + " died";
        PlayerDeathEvent event = new PlayerDeathEvent(this, () -> source, Component.text(message));
        Bukkit.getPluginManager().callEvent(event);
        Component deathMessage = event.deathMessage();
        if (deathMessage != null) Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(deathMessage));

        // Respawn at the world's spawn.
        health = maxHealth.getBaseValue();
        // Paper keeps a dead player on the death screen until the client respawns, but this stub
        // resets health, food, saturation and place at once.
        foodLevel = 20;
        saturation = 5;
        location = location.getWorld().getSpawnLocation();
    }
}
