package org.obdanix.yee.onekeyminer;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.obdanix.yee.onekeyminer_chainable_visual.Config;
import org.slf4j.Logger;

@Mod("onekeyminer_chainable_visual")
public class Onekeyminer {
    public static final Logger LOGGER = LogUtils.getLogger();

    public Onekeyminer() {
        // The file name is the one Config.saveConfig writes, so loading and saving meet one file.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.SPEC, "onekeyminer-common.toml");
    }
}
