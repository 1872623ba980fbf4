// Stand-in for the Paper server API, written for the two plug-ins here: a player's 36 slots and four armour slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

public class PlayerInventory implements Iterable<ItemStack> {

    public static final int BOOTS = 36;
    public static final int LEGGINGS = 37;
    public static final int CHESTPLATE = 38;
    public static final int HELMET = 39;

    // Empty slots hold null.
    private final ItemStack[] items = new ItemStack[40];

    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return Arrays.asList(getContents()).iterator();
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public ItemStack getHelmet() { return items[HELMET]; }
    public ItemStack getChestplate() { return items[CHESTPLATE]; }
    public ItemStack getLeggings() { return items[LEGGINGS]; }
    public ItemStack getBoots() { return items[BOOTS]; }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** Puts the item in the first empty one of the 36 slots, if any. */
    public void addItem(ItemStack item) {
        for (int slot = 0; slot < BOOTS; slot++) {
            if (items[slot] == null) {
                items[slot] = item;
                return;
            }
        }
    }
}
