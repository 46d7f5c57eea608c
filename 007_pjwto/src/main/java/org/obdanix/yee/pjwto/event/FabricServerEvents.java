/*
 * Registers a callback on Fabric's server-started lifecycle event that builds the Piglin trade
 * loot table from the running server; register must run before the server starts, or the event is
 * missed.
 */
package org.obdanix.yee.pjwto.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

import org.obdanix.yee.pjwto.Constants;
import org.obdanix.yee.pjwto.trading.PiglinTradeManager;

/**
 * Fabric server-side event handlers registration.
 */
public class FabricServerEvents {

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(FabricServerEvents::onServerStarted);
    }

    /**
     * Runs once per server start, receiving the started server instance that is passed on to the
     * trade manager.
     */
    private static void onServerStarted(MinecraftServer server) {
        // Initialize Piglin loot table when server starts
        Constants.LOG.info("Server started, initializing piglin loot table");
        PiglinTradeManager.initializeLootTable(server);
    }
}
