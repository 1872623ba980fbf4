// Stand-in for the Paper server API, written for the two plug-ins here: a class whose @EventHandler methods receive events.
package org.bukkit.event;

public interface Listener {
}
