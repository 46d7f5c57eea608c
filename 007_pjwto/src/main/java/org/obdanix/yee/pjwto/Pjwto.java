/*
 * Mod entry point: construction runs CommonClass.init, loads the piglin trade config from the
 * game's config directory, and registers this instance so that the server-started event reaches
 * ServerEventHandler.
 */
package org.obdanix.yee.pjwto;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.obdanix.yee.pjwto.config.PiglinTradeConfig;
import org.obdanix.yee.pjwto.event.ServerEventHandler;

@Mod(Constants.MOD_ID)
public class Pjwto {
    public Pjwto(IEventBus eventBus) {
        Constants.LOG.info("Hello NeoForge world!");
        
        CommonClass.init();
        
        PiglinTradeConfig.loadConfig(FMLPaths.CONFIGDIR.get().toFile());
        
        // Registering this instance lets the @SubscribeEvent method below receive
        // ServerStartedEvent; without it onServerStarted is never called.
        NeoForge.EVENT_BUS.register(this);
    }
    
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        ServerEventHandler.onServerStarted(event.getServer());
    }
}
