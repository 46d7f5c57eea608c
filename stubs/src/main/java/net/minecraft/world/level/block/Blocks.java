// Stand-in for Minecraft's Blocks: the game's own blocks that the parts name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of().strength(1.5f).tags(BlockTags.MINEABLE_WITH_PICKAXE));
    public static final Block DIRT = register("dirt", BlockBehaviour.Properties.of().strength(0.5f).tags(BlockTags.MINEABLE_WITH_SHOVEL));
    public static final Block GRASS_BLOCK = register("grass_block", BlockBehaviour.Properties.of().strength(0.6f).tags(BlockTags.MINEABLE_WITH_SHOVEL));
    public static final Block FARMLAND = register("farmland", BlockBehaviour.Properties.of().strength(0.6f).tags(BlockTags.MINEABLE_WITH_SHOVEL));
    public static final Block DIRT_PATH = register("dirt_path", BlockBehaviour.Properties.of().strength(0.65f).tags(BlockTags.MINEABLE_WITH_SHOVEL));
    public static final Block OAK_LOG = register("oak_log", BlockBehaviour.Properties.of().strength(2f).tags(BlockTags.MINEABLE_WITH_AXE));
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", BlockBehaviour.Properties.of().strength(2f).tags(BlockTags.MINEABLE_WITH_AXE));
    public static final Block WATER = register("water", BlockBehaviour.Properties.of());
    public static final Block LAVA = register("lava", BlockBehaviour.Properties.of());
    public static final Block OBSIDIAN = register("obsidian", BlockBehaviour.Properties.of().strength(50f).tags(BlockTags.MINEABLE_WITH_PICKAXE));
    public static final Block BASALT = register("basalt", BlockBehaviour.Properties.of().strength(1.25f).tags(BlockTags.MINEABLE_WITH_PICKAXE));
    public static final Block MAGMA_BLOCK = register("magma_block", BlockBehaviour.Properties.of().strength(0.5f).tags(BlockTags.MINEABLE_WITH_PICKAXE));

    private Blocks() {
    }

    private static Block register(String name, BlockBehaviour.Properties properties) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new Block(properties));
    }
}
