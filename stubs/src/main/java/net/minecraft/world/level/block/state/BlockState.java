// Stand-in for Minecraft's BlockState: a block placed in the world with its properties' values (one instance for each combination).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class BlockState {
    private final Block block;
    private final Map<IntegerProperty, Integer> values;

    BlockState(Block block, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.values = values;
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

    public int getValue(IntegerProperty property) {
        Integer value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return value;
    }

    /** The block's state that differs from this one in that property's value alone. */
    public BlockState setValue(IntegerProperty property, int value) {
        Map<IntegerProperty, Integer> wanted = new HashMap<>(values);
        wanted.put(property, value);
        return block.getStateDefinition().getPossibleStates().stream().filter(state -> state.values.equals(wanted)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block));
    }

    public Block m_60734_() {
        return getBlock();
    }

    public int m_61143_(IntegerProperty property) {
        return getValue(property);
    }

    public BlockState m_61124_(IntegerProperty property, int value) {
        return setValue(property, value);
    }
}
