// Stand-in for Minecraft's BlockState: a block placed in the world (one state per block).
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return block.properties().tags.contains(tag);
    }

    public boolean isAir() {
        return block == net.minecraft.world.level.block.Blocks.AIR;
    }
}
