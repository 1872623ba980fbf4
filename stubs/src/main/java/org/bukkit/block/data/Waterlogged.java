// Stand-in for the Paper server API, written for the two plug-ins here: the state of a block that can hold water.
package org.bukkit.block.data;

public interface Waterlogged extends BlockData {
    boolean isWaterlogged();

    void setWaterlogged(boolean waterlogged);
}
