// Stand-in for Minecraft's Blocks: the game's own blocks that the parts name.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registers only the blocks listed here, under the minecraft namespace, as the class loads, so any
 * other vanilla id is absent from the block registry.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().strength(0.5f).tags(BlockTags.MINEABLE_WITH_SHOVEL)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().strength(0.6f).tags(BlockTags.MINEABLE_WITH_SHOVEL)));
    public static final Block FARMLAND = register("farmland", new Block(BlockBehaviour.Properties.of().strength(0.6f).tags(BlockTags.MINEABLE_WITH_SHOVEL)));
    public static final Block DIRT_PATH = register("dirt_path", new Block(BlockBehaviour.Properties.of().strength(0.65f).tags(BlockTags.MINEABLE_WITH_SHOVEL)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(BlockBehaviour.Properties.of().strength(2f).tags(BlockTags.MINEABLE_WITH_AXE)));
    public static final Block BIRCH_LOG = register("birch_log", new RotatedPillarBlock(BlockBehaviour.Properties.of().strength(2f).tags(BlockTags.MINEABLE_WITH_AXE)));
    public static final Block BEACON = register("beacon", new BeaconBlock(BlockBehaviour.Properties.of().strength(3f)));
    public static final Block DIAMOND_BLOCK = register("diamond_block", new Block(BlockBehaviour.Properties.of().strength(5f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block EMERALD_BLOCK = register("emerald_block", new Block(BlockBehaviour.Properties.of().strength(5f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(BlockBehaviour.Properties.of().strength(3f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(BlockBehaviour.Properties.of().strength(5f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block NETHERITE_BLOCK = register("netherite_block", new Block(BlockBehaviour.Properties.of().strength(50f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", new RotatedPillarBlock(BlockBehaviour.Properties.of().strength(2f).tags(BlockTags.MINEABLE_WITH_AXE)));
    public static final Block STRIPPED_BIRCH_LOG = register("stripped_birch_log", new RotatedPillarBlock(BlockBehaviour.Properties.of().strength(2f).tags(BlockTags.MINEABLE_WITH_AXE)));
    public static final Block SAND = register("sand", new Block(BlockBehaviour.Properties.of().strength(0.5f).tags(BlockTags.MINEABLE_WITH_SHOVEL)));
    public static final Block IRON_ORE = register("iron_ore", new Block(BlockBehaviour.Properties.of().strength(3f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    /**
     * Water and lava are plain blocks here, not Minecraft's liquid blocks, so they hold no fluid
     * and break at strength zero.
     */
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of()));
    public static final Block LAVA = register("lava", new Block(BlockBehaviour.Properties.of()));
    public static final Block OBSIDIAN = register("obsidian", new Block(BlockBehaviour.Properties.of().strength(50f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block BASALT = register("basalt", new Block(BlockBehaviour.Properties.of().strength(1.25f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(BlockBehaviour.Properties.of().strength(0.5f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new Block(BlockBehaviour.Properties.of().strength(5f).tags(BlockTags.MINEABLE_WITH_PICKAXE)));
    public static final Block f_50201_ = ENCHANTING_TABLE;
    /** Gives full redstone power on every side. */
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(BlockBehaviour.Properties.of().strength(5f)) {
        @Override
        public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            return 15;
        }
    });

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
    }
}
