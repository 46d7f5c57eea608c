/*
 * Defines a Forge common config with a "general" section holding an on/off flag and a list of
 * enchantment ID strings, and keeps a set of the Enchantment objects that list resolves to. The
 * static block runs the private constructor to define both entries and then builds COMMON_SPEC
 * from them. Each load or reload event on the mod bus re-reads the list, resolves every ID through
 * the Forge enchantment registry into the set, and isIncompatible answers from that set. Until the
 * first load event fires, the set is empty.
 */
package org.obdanix.yee.enchantmentharmony;

import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = Enchantmentharmony.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Emptied and refilled in place rather than replaced, so before the first Loading event
     * isIncompatible returns false for every enchantment.
     */
    private static final Set<Enchantment> incompatibleEnchantments = new HashSet<>();

    public static final ForgeConfigSpec COMMON_SPEC;
    private static final Config COMMON;
    /**
     * Read only inside the load and reload handlers, after Forge has loaded the file for this
     * spec.
     */
    private static ForgeConfigSpec.ConfigValue<List<? extends String>> enchantmentIdsConfig;
    /** The mod's switch; the mixin on Enchantment reads it. */
    public static ForgeConfigSpec.ConfigValue<Boolean> enableMod;

    static {
        final var builder = new ForgeConfigSpec.Builder();
        COMMON = new Config(builder);
        // Entries defined after this call would not belong to COMMON_SPEC, so the constructor must
        // run first.
        COMMON_SPEC = builder.build();
    }

    /**
     * Runs from the static block, so the static enableMod and enchantmentIdsConfig are set before
     * COMMON_SPEC is built.
     */
    private Config(ForgeConfigSpec.Builder builder)
    {
        // The push here and the pop below nest both entries under "general", giving
        // general.enableMod and general.incompatible in the file.
        builder.comment("General settings||全局设置").push("general");

        enableMod = builder
                .comment("Enable or disable the mod||启用或者关闭此mod")
                .define("enableMod", true);

        enchantmentIdsConfig = builder
                .comment("Enchantments that are incompatible with each other||互斥的附魔")
                .defineList("incompatible", List.of("minecraft:sharpness", "minecraft:bane_of_arthropods", "minecraft:smite"), o -> o instanceof String);

        builder.pop();
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading configEvent)
    {
        LOGGER.info("Config loaded, initializing incompatible enchantments.");
        initializeIncompatibleEnchantments(); // 初始化互斥附魔的 HashSet
    }

    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading configEvent)
    {
        LOGGER.info("Config reloaded, updating incompatible enchantments.");
        initializeIncompatibleEnchantments(); // 重新初始化 HashSet
    }

    private static void initializeIncompatibleEnchantments() {
        incompatibleEnchantments.clear(); // 清除现有内容，避免重复或过期的数据

        List<? extends String> enchantmentIds = enchantmentIdsConfig.get(); // 从配置文件中读取列表
        for (String enchantmentId : enchantmentIds) {
            // tryParse returns null instead of throwing on malformed text such as
            // "Minecraft:Smite", whose uppercase letters are invalid; an ID without a namespace
            // like "smite" becomes minecraft:smite.
            ResourceLocation id = ResourceLocation.tryParse(enchantmentId);
            Enchantment enchantment = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            // An unknown or invalid ID is logged and skipped, so one bad entry doesn't stop the rest
            // from loading.
            if (enchantment != null) {
                incompatibleEnchantments.add(enchantment);
                LOGGER.info("Added incompatible enchantment: " + enchantmentId);
            } else {
                LOGGER.warn("Enchantment not found（没有找到附魔）: " + enchantmentId + ". Please check the ID.");
            }
        }

        LOGGER.info("Incompatible enchantments list updated. Total: " + incompatibleEnchantments.size());
    }

    // 提供公开方法来检查某个附魔是否互斥
    public static boolean isIncompatible(Enchantment enchantment) {
        // Compares against the registry instances resolved at the last load or reload.
        return incompatibleEnchantments.contains(enchantment);
    }
}
