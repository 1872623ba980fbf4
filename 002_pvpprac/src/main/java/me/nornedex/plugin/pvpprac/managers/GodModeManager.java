/*
 * Keeps an in-memory set of UUIDs for players in god mode, in the same way as the build-mode
 * tracker. Each Player overload passes the player's unique id to the UUID version, so both forms
 * read and change the same set.
 */
package me.nornedex.plugin.pvpprac.managers;

import java.util.HashSet;
import java.util.UUID;

import org.bukkit.entity.Player;

public class GodModeManager {

    private final HashSet<UUID> godModeList = new HashSet<>();

    public void setGodMode(final UUID uuid) {
        if(this.godModeList.contains(uuid)) {
            return;
        }

        this.godModeList.add(uuid);
    }

    public void setGodMode(final Player player) {
        this.setGodMode(player.getUniqueId());
    }

    public void removeGodMode(final UUID uuid) {
        // Removing an id that is absent returns early and changes nothing.
        if(!this.godModeList.contains(uuid)) {
            return;
        }

        this.godModeList.remove(uuid);
    }

    public void removeGodMode(final Player player) {
        this.removeGodMode(player.getUniqueId());
    }

    public boolean isGodMode(final UUID uuid) {
        return this.godModeList.contains(uuid);
    }

    public boolean isGodMode(final Player player) {
        return this.isGodMode(player.getUniqueId());
    }

}
