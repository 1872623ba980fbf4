// Stand-in for the Paper server API, written for the two plug-ins here: the registered event handlers.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class HandlerList {

    private HandlerList() {
    }

    /** Removes every handler that the plug-in registered. */
    public static void unregisterAll(JavaPlugin plugin) {
        Bukkit.getPluginManager().unregisterAll(plugin);
    }
}
