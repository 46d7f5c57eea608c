/*
 * Runs the mod's one-time setup: it logs platform details, creates the radius table with its
 * defaults, lets the JSON file override them, logs the resulting radii, and creates the beacon and
 * particle singletons.
 */
package org.obdanix.yee.beacon_anti_phantom;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;

import org.obdanix.yee.beacon_anti_phantom.beacon.BeaconManager;
import org.obdanix.yee.beacon_anti_phantom.config.BeaconConfig;
import org.obdanix.yee.beacon_anti_phantom.config.ConfigManager;
import org.obdanix.yee.beacon_anti_phantom.particle.ParticleManager;
import org.obdanix.yee.beacon_anti_phantom.platform.Services;

public class CommonClass {

    public static void init() {
        Constants.LOG.info("Hello from Common init on {}! we are currently in a {} environment!", Services.PLATFORM.getPlatformName(), Services.PLATFORM.getEnvironmentName());
        Constants.LOG.info("The ID for diamonds is {}", BuiltInRegistries.ITEM.getKey(Items.DIAMOND));
        
        // 初始化信标防幻翼功能
        initBeaconAntiPhantom();

        if (Services.PLATFORM.isModLoaded("beacon_anti_phantom")) {
            Constants.LOG.info("Hello to beacon_anti_phantom");
        }
    }
    
    private static void initBeaconAntiPhantom() {
        Constants.LOG.info("Initializing Beacon Anti-Phantom mod...");
        
        // 初始化配置
        BeaconConfig.getInstance();
        // This must run before the radius log below, so that the log shows the values read from
        // the file rather than the defaults.
        ConfigManager.loadConfig();
        
        Constants.LOG.info("Beacon configuration loaded:");
        BeaconConfig.getInstance().getAllRadius().forEach((level, radius) -> {
            Constants.LOG.info("  Level {} beacon radius: {} blocks", level, radius);
        });
        
        // 初始化管理器
        BeaconManager.getInstance();
        // The beacon singleton starts with no beacons; its maps fill only when the tick handler
        // calls updateBeacons.
        ParticleManager.getInstance();
        
        Constants.LOG.info("Beacon Anti-Phantom mod initialized successfully!");
    }
}
