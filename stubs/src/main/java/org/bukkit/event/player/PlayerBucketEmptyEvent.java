// Stand-in for the Paper server API, written for the two plug-ins here: a player empties a water bucket into a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerBucketEmptyEvent {

    private final Player player;
    private final Block block;

    public PlayerBucketEmptyEvent(Player player, Block block) {
        this.player = player;
        this.block = block;
    }

    public Player getPlayer() { return player; }

    /** The block that the water goes into. */
    public Block getBlock() { return block; }
}
