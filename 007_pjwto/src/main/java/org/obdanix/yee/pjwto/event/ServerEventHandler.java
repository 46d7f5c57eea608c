package org.obdanix.yee.pjwto.event;

import net.minecraft.server.MinecraftServer;

import org.obdanix.yee.pjwto.trading.PiglinTradeManager;

/**
 * Common server event handler
 */
public class ServerEventHandler {

    /**
     * Called when server starts
     */
    public static void onServerStarted(MinecraftServer server) {
        // Initialize piglin loot table after registry is loaded
        PiglinTradeManager.initializeLootTable(server);
    }
}
