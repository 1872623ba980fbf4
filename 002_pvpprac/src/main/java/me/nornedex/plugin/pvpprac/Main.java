/*
 * Bootstraps the plugin: on enable it builds the shared config loader and the god-mode and
 * build-mode managers, then binds each chat command to its executor and registers three event
 * listeners. Executors and listeners receive this instance and pull the shared objects through its
 * getters, so every command built here sees the one set of per-player manager state created in
 * onEnable. The fields must be set before any executor is constructed, because those constructors
 * read them right away.
 */
package me.nornedex.plugin.pvpprac;

import me.nornedex.plugin.pvpprac.commands.BuildCommand;
import me.nornedex.plugin.pvpprac.commands.ClearCommand;
import me.nornedex.plugin.pvpprac.commands.FlyCommand;
import me.nornedex.plugin.pvpprac.commands.GameModeCommand;
import me.nornedex.plugin.pvpprac.commands.GodCommand;
import me.nornedex.plugin.pvpprac.commands.HealCommand;
import me.nornedex.plugin.pvpprac.commands.KillCommand;
import me.nornedex.plugin.pvpprac.commands.MendCommand;
import me.nornedex.plugin.pvpprac.commands.PingCommand;
import me.nornedex.plugin.pvpprac.commands.SpawnCommand;
import me.nornedex.plugin.pvpprac.commands.SpawnSetCommand;
import me.nornedex.plugin.pvpprac.commands.TopCommand;
import me.nornedex.plugin.pvpprac.config.LoadConfig;
import me.nornedex.plugin.pvpprac.listeners.BuildModeListeners;
import me.nornedex.plugin.pvpprac.listeners.DeathListener;
import me.nornedex.plugin.pvpprac.listeners.GodModeListener;
import me.nornedex.plugin.pvpprac.managers.BuildModeManager;
import me.nornedex.plugin.pvpprac.managers.GodModeManager;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Created once in onEnable; each executor copies the prefix string from it when built, so an
     * executor keeps that value for its whole life.
     */
    private LoadConfig loadConfig;
    private GodModeManager godModeManager;
    private BuildModeManager buildModeManager;

    @Override
    public void onEnable() {
        // Runs before any executor below, because each executor's constructor calls getLoadConfig
        // and, for god, kill and build, a manager getter; moving these lines after the
        // registrations would hand those constructors null.
        loadConfig = new LoadConfig(this);
        godModeManager = new GodModeManager();
        buildModeManager = new BuildModeManager();

        Bukkit.getConsoleSender().sendMessage("PvPPrac has loaded.");

        // getCommand returns null for a name the plugin does not declare, so each name here must
        // match a declared command or setExecutor fails.
        getCommand("god").setExecutor(new GodCommand(this));
        getCommand("fly").setExecutor(new FlyCommand(this));
        getCommand("ping").setExecutor(new PingCommand(this));
        getCommand("spawn").setExecutor(new SpawnCommand(this));
        getCommand("gm").setExecutor(new GameModeCommand(this));
        getCommand("heal").setExecutor(new HealCommand(this));
        getCommand("mend").setExecutor(new MendCommand(this));
        getCommand("clear").setExecutor(new ClearCommand(this));
        getCommand("kill").setExecutor(new KillCommand(this));
        getCommand("top").setExecutor(new TopCommand(this));
        getCommand("build").setExecutor(new BuildCommand(this));
        getCommand("setspawn").setExecutor(new SpawnSetCommand(this));

        // Each listener is given this instance, so it can reach the same config and managers the
        // commands use.
        Bukkit.getPluginManager().registerEvents(new GodModeListener(this), this);
        Bukkit.getPluginManager().registerEvents(new DeathListener(this), this);
        Bukkit.getPluginManager().registerEvents(new BuildModeListeners(this), this);
    }

    @Override
    public void onDisable() {
        // Removes every listener registered for this plugin, including the three added in
        // onEnable.
        HandlerList.unregisterAll(this);
    }

    public LoadConfig getLoadConfig() {
        return loadConfig;
    }

    public GodModeManager getGodModeManager() {
        return godModeManager;
    }

    public BuildModeManager getBuildModeManager() {
        return buildModeManager;
    }
}
