/*
 * On NeoForge, builds the piglin loot table once the server has started, using the running server.
 */
package org.obdanix.yee.pjwto.event;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.obdanix.yee.pjwto.Constants;
import org.obdanix.yee.pjwto.trading.PiglinTradeManager;

/**
 * NeoForge server event subscriber
 */
@EventBusSubscriber(modid = "pjwto")
public class NeoForgeServerEvents {

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        Constants.LOG.info("Server started, initializing piglin loot table");
        // Passes the live server, so the table is rebuilt from its data after the earlier pass
        // with a null server.
        PiglinTradeManager.initializeLootTable(event.getServer());
    }
}
