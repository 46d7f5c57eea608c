/*
 * Mod entry point: the constructor takes the mod event bus and hands it to the enchantment and
 * villager registries, so their deferred entries get registered during loading, then subscribes
 * this instance to the global Forge event bus.
 */
package org.obdanix.yee.exchanted_book;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.obdanix.yee.exchanted_book.enchantments.ModEnchantments;
import org.obdanix.yee.exchanted_book.villager.ModVillagers;

@Mod(Exchanted_book.MODID)
public class Exchanted_book {
    public static final String MODID = "exchanted_book";

    public Exchanted_book() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModEnchantments.register(modEventBus);
        ModVillagers.register(modEventBus);

        MinecraftForge.EVENT_BUS.register(this);
    }
}
