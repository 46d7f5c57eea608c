/*
 * Wires the enchanted-book part into the game when the loader constructs it. Registrations that
 * belong to mod loading (criteria triggers and the config class) go on the passed mod bus.
 * Gameplay event handlers and command registration go on the global NeoForge bus.
 */
package org.obdanix.yee.xiyus_enchanted_book;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.obdanix.yee.xiyus_enchanted_book.advancement.EnchantmentAdvancementHandler;
import org.obdanix.yee.xiyus_enchanted_book.advancement.ModCriteriaTriggers;
import org.obdanix.yee.xiyus_enchanted_book.command.SoulSiphonCommand;
import org.obdanix.yee.xiyus_enchanted_book.events.BasicEnchantmentEventHandler;
import org.obdanix.yee.xiyus_enchanted_book.events.EnchantmentEventHandler;

/** The part's start: registers its trigger, config, handlers and command. */
@Mod("xiyus_enchanted_book")
public class XiyusEnchantedBook {
    /**
     * The loader passes the mod bus and the container. Here ModConfig is the part's own class, and
     * the config Type is written in full because the two share a name.
     */
    public XiyusEnchantedBook(IEventBus modEventBus, ModContainer container) {
        ModCriteriaTriggers.register(modEventBus);
        container.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
        modEventBus.register(ModConfig.class);
        NeoForge.EVENT_BUS.register(new EnchantmentEventHandler());
        NeoForge.EVENT_BUS.register(new BasicEnchantmentEventHandler());
        // The class is registered, not an instance, so the bus uses its static listener methods.
        NeoForge.EVENT_BUS.register(EnchantmentAdvancementHandler.class);
        // Each RegisterCommandsEvent hands its dispatcher to SoulSiphonCommand.register.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> SoulSiphonCommand.register(event.getDispatcher()));
    }
}
