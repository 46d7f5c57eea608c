// Stand-in for NeoForge FML's ModList: the mods that the stand-in loader found.
package net.neoforged.fml;

import org.obdanix.yee.host.Host;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return Host.MOD_BUSES.containsKey(modId);
    }
}
