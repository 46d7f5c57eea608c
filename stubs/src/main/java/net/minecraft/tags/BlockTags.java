// Stand-in for Minecraft's BlockTags: the block tags the parts name.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> MINEABLE_WITH_AXE = tag("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_HOE = tag("mineable/hoe");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = tag("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = tag("mineable/shovel");
    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = tag("incorrect_for_netherite_tool");

    private BlockTags() {
    }

    /**
     * Keys here record no registry, unlike the game's TagKey, which also holds its registry.
     */
    private static TagKey<Block> tag(String path) {
        return new TagKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
