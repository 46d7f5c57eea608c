/*
 * Registers the mod's content at load time: the constructor takes the mod event bus from the
 * loading context and attaches the block and item deferred registers to it, so their entries are
 * created when the bus fires registration.
 */
package org.obdanix.yee.luckyblocks;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.obdanix.yee.luckyblocks.init.LuckyblocksModBlocks;
import org.obdanix.yee.luckyblocks.init.LuckyblocksModItems;
import org.slf4j.Logger;

@Mod(LuckyblocksMod.MODID)
public class LuckyblocksMod {
    public static final String MODID = "luckyblocks";
    public static final Logger LOGGER = LogUtils.getLogger();

    public LuckyblocksMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The block register first, so the lucky block exists when its item is made.
        LuckyblocksModBlocks.REGISTRY.register(modEventBus);
        LuckyblocksModItems.REGISTRY.register(modEventBus);
    }
}
