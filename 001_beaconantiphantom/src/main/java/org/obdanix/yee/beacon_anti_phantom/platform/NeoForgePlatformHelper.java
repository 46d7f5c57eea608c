/*
 * Implements IPlatformHelper for NeoForge: the name is fixed, loaded mods come from ModList, and
 * the development flag comes from FMLLoader.
 */
package org.obdanix.yee.beacon_anti_phantom.platform;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;

import org.obdanix.yee.pjwto.platform.services.IPlatformHelper;

/**
 * The platform helper on NeoForge.
 */
public class NeoForgePlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "NeoForge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        // True exactly when FMLLoader does not report a production run.
        return !FMLLoader.isProduction();
    }
}
