// Stand-in for the Paper server API, written for the two plug-ins here: one world of flat ground, grass from y -64 to 64, its blocks kept by position.
package org.bukkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Waterlogged;

public class World {

    private final String name;
    private final Map<List<Integer>, Material> types = new HashMap<>();
    private final Set<List<Integer>> waterlogged = new HashSet<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 65, 0.5, 0, 0);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The highest block in the column of the location that is not air. */
    public Block getHighestBlockAt(Location location) {
        int x = (int) Math.floor(location.getX());
        int z = (int) Math.floor(location.getZ());
        int y = 319;
        while (y > -64 && getBlockData(x, y, z).getMaterial() == Material.AIR) y--;
        return getBlockAt(x, y, z);
    }

    public BlockData getBlockData(int x, int y, int z) {
        List<Integer> key = List.of(x, y, z);
        BlockData data = types.getOrDefault(key, y >= -64 && y <= 64 ? Material.GRASS_BLOCK : Material.AIR).createBlockData();
        if (data instanceof Waterlogged logged) logged.setWaterlogged(waterlogged.contains(key));
        return data;
    }

    public void setBlockData(int x, int y, int z, BlockData data) {
        List<Integer> key = List.of(x, y, z);
        types.put(key, data.getMaterial());
        if (data instanceof Waterlogged logged && logged.isWaterlogged()) {
            waterlogged.add(key);
        } else {
            waterlogged.remove(key);
        }
    }
}
