// Stand-in for the Paper server API, written for the two plug-ins here: the damage of an item stack; its durability left is its type's maximum less this.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    int getDamage();

    void setDamage(int damage);
}
