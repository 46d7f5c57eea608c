// Stand-in for Forge FML's ModLoadingContext: answers for the mod that the loader is constructing.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static ModLoadingContext active;

    private final String modId;
    /** The configs the mod registered; the loader loads them once the mod is constructed. */
    public final List<ModConfig> configs = new ArrayList<>();

    /** The loader makes one for each mod just before constructing it; get() answers it from then on. */
    protected ModLoadingContext(String modId) {
        this.modId = modId;
        active = this;
    }

    public static ModLoadingContext get() {
        return active;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    /** A config under a file name of the mod's choosing. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, modId, fileName));
    }
}
