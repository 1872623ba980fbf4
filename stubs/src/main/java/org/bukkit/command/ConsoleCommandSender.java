// Stand-in for the Paper server API, written for the two plug-ins here: the server console, which holds every permission.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(null, message);
    }

    @Override
    public void sendMessage(Component message) {
        Bukkit.getServer().print(null, message);
    }
}
