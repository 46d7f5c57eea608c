/*
 * Drives the mod from level ticks: each call advances one counter, each hundredth call rescans
 * that level's beacons, and particles update on every call.
 */
package org.obdanix.yee.beacon_anti_phantom.event;

import net.minecraft.server.level.ServerLevel;

import org.obdanix.yee.beacon_anti_phantom.beacon.BeaconManager;
import org.obdanix.yee.beacon_anti_phantom.particle.ParticleManager;

public class ServerEventHandler {
    private static ServerEventHandler instance;
    private int tickCounter = 0;
    
    private ServerEventHandler() {}
    
    public static ServerEventHandler getInstance() {
        if (instance == null) {
            instance = new ServerEventHandler();
        }
        return instance;
    }
    
    public void onServerTick(ServerLevel level) {
        tickCounter++;
        
        // 每100次调用更新一次信标状态
        if (tickCounter % 100 == 0) {
            BeaconManager.getInstance().updateBeacons(level);
        }
        
        // 每tick更新粒子效果
        ParticleManager.getInstance().tick(level);
    }
    
    public void onServerStarted() {
    }
}
