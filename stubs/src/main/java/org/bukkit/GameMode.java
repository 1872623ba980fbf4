// Stand-in for the Paper server API, written for the two plug-ins here: the game modes.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
