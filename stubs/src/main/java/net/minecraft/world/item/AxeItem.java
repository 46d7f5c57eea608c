// Stand-in for Minecraft's AxeItem: a digger for the blocks mineable with a axe, and the logs it strips.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class AxeItem extends DiggerItem {
    protected static final Map<Block, Block> STRIPPABLES = Map.of(Blocks.OAK_LOG, Blocks.STRIPPED_OAK_LOG, Blocks.BIRCH_LOG, Blocks.STRIPPED_BIRCH_LOG);

    public AxeItem(Tier tier, Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_AXE, properties);
    }

    /** NeoForge's: the stripped form of a strippable log, along the same axis; null for any other block. */
    public static @Nullable BlockState getAxeStrippingState(BlockState originalState) {
        Block block = STRIPPABLES.get(originalState.getBlock());
        return block != null ? block.defaultBlockState().setValue(RotatedPillarBlock.AXIS, originalState.getValue(RotatedPillarBlock.AXIS)) : null;
    }
}
