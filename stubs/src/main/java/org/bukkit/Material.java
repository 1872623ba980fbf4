// Stand-in for the Paper server API, written for the two plug-ins here: the few item and block types needed to try the plug-ins, with their real durabilities.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Waterlogged;

public enum Material {
    AIR, WATER, GRASS_BLOCK, COBBLESTONE, OAK_SLAB(0, true), EXPERIENCE_BOTTLE, GOLDEN_APPLE,
    DIAMOND_HELMET(363), DIAMOND_CHESTPLATE(528), DIAMOND_LEGGINGS(495), DIAMOND_BOOTS(429), DIAMOND_SWORD(1561);

    private final short maxDurability;
    private final boolean waterloggable;

    Material() {
        this(0, false);
    }

    Material(int maxDurability) {
        this(maxDurability, false);
    }

    Material(int maxDurability, boolean waterloggable) {
        this.maxDurability = (short) maxDurability;
        this.waterloggable = waterloggable;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    /** New block data of this type; that of a block that can hold water is Waterlogged, and dry. */
    public BlockData createBlockData() {
        return waterloggable ? new WaterloggableData(this) : new Data(this);
    }

    private static class Data implements BlockData {
        private final Material material;

        Data(Material material) {
            this.material = material;
        }

        @Override
        public Material getMaterial() {
            return material;
        }
    }

    private static final class WaterloggableData extends Data implements Waterlogged {
        private boolean waterlogged;

        WaterloggableData(Material material) {
            super(material);
        }

        @Override
        public boolean isWaterlogged() {
            return waterlogged;
        }

        @Override
        public void setWaterlogged(boolean waterlogged) {
            this.waterlogged = waterlogged;
        }
    }
}
