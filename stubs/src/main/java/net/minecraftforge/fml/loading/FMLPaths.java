// Stand-in for Forge FML's FMLPaths: the config folder, the one that NeoForge's FMLPaths names.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return net.neoforged.fml.loading.FMLPaths.CONFIGDIR.get();
    }
}
