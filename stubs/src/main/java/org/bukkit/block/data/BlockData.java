// Stand-in for the Paper server API, written for the two plug-ins here: the state of a block.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
