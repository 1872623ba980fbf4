/*
 * Keeps an in-memory set of UUIDs for players in build mode. Each Player overload passes the
 * player's unique id to the UUID version, so both forms read and change the same set.
 */
package me.nornedex.plugin.pvpprac.managers;

import java.util.HashSet;
import java.util.UUID;

import org.bukkit.entity.Player;

public class BuildModeManager {

    private final HashSet<UUID> buildModeList = new HashSet<>();

    public void setBuildMode(final UUID uuid) {

        // Adding an id that is already present returns early, so the set holds each id at most
        // once.
        if(this.buildModeList.contains(uuid)) {
            return;
        }

        this.buildModeList.add(uuid);
    }

    public void setBuildMode(final Player player) {
        this.setBuildMode(player.getUniqueId());
    }

    public void removeBuildMode(final UUID uuid) {

        if(!this.buildModeList.contains(uuid)) {
            return;
        }

        this.buildModeList.remove(uuid);
    }

    public void removeBuildMode(final Player player) {
        this.removeBuildMode(player.getUniqueId());
    }

    public boolean isBuildMode(final UUID uuid) {
        return this.buildModeList.contains(uuid);
    }

    public boolean isBuildMode(final Player player) {
        return this.isBuildMode(player.getUniqueId());
    }

}
