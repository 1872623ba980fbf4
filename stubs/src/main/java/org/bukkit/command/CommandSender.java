// Stand-in for the Paper server API, written for the two plug-ins here: whoever runs a command: a player or the console.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {
    boolean hasPermission(String permission);

    void sendMessage(String message);

    void sendMessage(Component message);
}
