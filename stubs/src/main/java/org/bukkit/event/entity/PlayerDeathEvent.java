// Stand-in for the Paper server API, written for the two plug-ins here: a player has died; the death message goes to every player unless it is set to null.
package org.bukkit.event.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Player;

public class PlayerDeathEvent {

    private final Player player;
    private final DamageSource damageSource;
    private Component deathMessage;

    public PlayerDeathEvent(Player player, DamageSource damageSource, Component deathMessage) {
        this.player = player;
        this.damageSource = damageSource;
        this.deathMessage = deathMessage;
    }

    public Player getEntity() { return player; }
    public DamageSource getDamageSource() { return damageSource; }
    public Component deathMessage() { return deathMessage; }
    public void deathMessage(Component deathMessage) { this.deathMessage = deathMessage; }
}
