// Stand-in for the Paper server API, written for the two plug-ins here: what caused damage.
package org.bukkit.damage;

import org.bukkit.entity.Entity;

public interface DamageSource {
    /** The entity behind the damage, such as the player who attacked, or null. */
    Entity getCausingEntity();
}
