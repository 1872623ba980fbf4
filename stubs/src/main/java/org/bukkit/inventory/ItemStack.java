// Stand-in for the Paper server API, written for the two plug-ins here: a stack of items and the damage it has taken.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private int damage;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }

    /** A copy: a change to it takes effect once it is set back with setItemMeta. */
    public ItemMeta getItemMeta() {
        Meta meta = new Meta();
        meta.damage = damage;
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        if (meta instanceof Damageable damageable) damage = damageable.getDamage();
    }

    private static final class Meta implements Damageable {
        private int damage;

        @Override
        public int getDamage() {
            return damage;
        }

        @Override
        public void setDamage(int damage) {
            this.damage = damage;
        }
    }
}
