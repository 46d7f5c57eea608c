/*
 * Creates a deferred block register under the "luckyblocks" namespace and queues one entry,
 * "lucky_block", whose supplier builds a LuckyBlockBlock.
 */
package org.obdanix.yee.luckyblocks.init;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.obdanix.yee.luckyblocks.block.LuckyBlockBlock;

public class LuckyblocksModBlocks {
    public static final DeferredRegister<Block> REGISTRY;
    public static final RegistryObject<Block> LUCKY_BLOCK;

    static {
        REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "luckyblocks");
        // The lambda defers construction, so no block object exists until Forge processes this
        // register.
        LUCKY_BLOCK = LuckyblocksModBlocks.REGISTRY.register("lucky_block", () -> new LuckyBlockBlock());
    }
}
