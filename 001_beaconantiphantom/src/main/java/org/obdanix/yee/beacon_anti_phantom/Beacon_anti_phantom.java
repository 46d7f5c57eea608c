package org.obdanix.yee.beacon_anti_phantom;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.obdanix.yee.beacon_anti_phantom.event.ServerEventHandler;

/**
 * The constructor takes the mod event bus but registers on NeoForge.EVENT_BUS, where level tick
 * and server start events are posted.
 */
@Mod(Constants.MOD_ID)
public class Beacon_anti_phantom {

    public Beacon_anti_phantom(IEventBus eventBus) {
        // This method is invoked by the NeoForge mod loader when it is ready
        // to load your mod.

        Constants.LOG.info("Hello NeoForge world!");

        // Run our common setup.
        CommonClass.init();

        // Register ourselves for server and other game events we are interested in.
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerTick(LevelTickEvent.Post event) {
        // LevelTickEvent.Post fires on both sides; the cast to ServerLevel holds only when the
        // level is not client side.
        if (!event.getLevel().isClientSide()) {
            ServerEventHandler.getInstance().onServerTick((ServerLevel) event.getLevel());
        }
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        ServerEventHandler.getInstance().onServerStarted();
        Constants.LOG.info("Beacon Anti-Phantom mod is now active on server!");
    }
}
