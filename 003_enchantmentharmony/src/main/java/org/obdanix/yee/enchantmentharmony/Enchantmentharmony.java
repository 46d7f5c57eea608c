/*
 * Mod entry point that Forge constructs at load; its constructor registers Config.COMMON_SPEC as a
 * common config, which is what later fires Config's load and reload handlers.
 */
package org.obdanix.yee.enchantmentharmony;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(Enchantmentharmony.MODID)
public class Enchantmentharmony
{
    public static final String MODID = "enchantmentharmony";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Enchantmentharmony()
    {
        LOGGER.info("Initializing Enchantment Harmony Mod");

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC);
    }
}
