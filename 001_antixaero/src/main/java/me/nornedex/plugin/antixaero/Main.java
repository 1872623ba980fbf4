/*
 * Registers the join listener when the server enables the plugin and prints a load notice to the
 * console; disabling removes every listener tied to this plugin.
 */
package me.nornedex.plugin.antixaero;

import me.nornedex.plugin.antixaero.listeners.PlayerListeners;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(new PlayerListeners(), this);
        Bukkit.getConsoleSender().sendMessage("Anti-Xaero loaded.");
    }

    @Override
    public void onDisable() {
        // Drops this plugin's registrations so the join handler stops running.
        HandlerList.unregisterAll(this);
    }

}
