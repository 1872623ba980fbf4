// Stand-in for the Paper server API, written for the two plug-ins here: the data of an item stack.
package org.bukkit.inventory.meta;

public interface ItemMeta {
}
