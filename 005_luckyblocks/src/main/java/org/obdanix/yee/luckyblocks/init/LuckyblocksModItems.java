/*
 * Registers a block item for the lucky block in a deferred item register under the same namespace,
 * with the item named after the block's registry key.
 */
package org.obdanix.yee.luckyblocks.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class LuckyblocksModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "luckyblocks");
    public static final RegistryObject<Item> LUCKY_BLOCK;

    /**
     * Taking the name from the block's key keeps item and block paths matched; block.get() stays
     * inside the supplier because the block exists only after its own register has run.
     */
    private static RegistryObject<Item> block(final RegistryObject<Block> block) {
        return REGISTRY.register(block.getKey().m_135782_().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
    }

    static {
        // Static initialisers run in textual order, so REGISTRY is already set when this block
        // calls block().
        LUCKY_BLOCK = block(LuckyblocksModBlocks.LUCKY_BLOCK);
    }
}
