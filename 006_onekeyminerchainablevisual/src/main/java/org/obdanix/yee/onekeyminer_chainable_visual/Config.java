/*
 * Declares a Forge config spec with display, colors and advanced sections, keeps plain static
 * copies of its values for rendering code, and writes those copies back to the spec on request.
 * When Forge fires Loading or Reloading for this spec, sync copies every value into the public
 * fields and clamps each color into its float array. The getters read those fields, and the color
 * getters hand out copies. saveConfig runs the other way: it pushes the fields, which a screen may
 * have edited, into the spec and then persists it by reflection.
 */
package org.obdanix.yee.onekeyminer_chainable_visual;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.obdanix.yee.onekeyminer.Onekeyminer;

/**
 * Configuration class for OneKeyMiner Chainable Visual
 */
@Mod.EventBusSubscriber(modid = "onekeyminer_chainable_visual", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * One builder is shared by the whole static block, so the order of push, define and pop calls
     * decides which TOML section each key lands in.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only at the end of the static block, after every define call; onLoad and onReload
     * compare against this exact instance.
     */
    public static final ForgeConfigSpec SPEC;

    // Display Settings
    private static final ForgeConfigSpec.BooleanValue SHOW_MINING;
    private static final ForgeConfigSpec.BooleanValue SHOW_INTERACT;
    private static final ForgeConfigSpec.BooleanValue OUTLINE_MODE;
    private static final ForgeConfigSpec.BooleanValue SHOW_THROUGH;
    /**
     * Kept within 0.0 to 1.0 by defineInRange, and read back through getLineAlpha as a multiplier.
     */
    private static final ForgeConfigSpec.DoubleValue LINE_ALPHA;
    private static final ForgeConfigSpec.DoubleValue HATCH_SPACING;
    private static final ForgeConfigSpec.BooleanValue SHEARING_ENABLE;
    private static final ForgeConfigSpec.DoubleValue SHEARING_RANGE;

    // Color Config - List format
    private static final ForgeConfigSpec.ConfigValue<List<? extends Double>> COLOR_MINING_CFG;
    private static final ForgeConfigSpec.ConfigValue<List<? extends Double>> COLOR_INTERACT_CFG;
    private static final ForgeConfigSpec.ConfigValue<List<? extends Double>> COLOR_SHEARING_CFG;
    
    // Advanced Settings
    private static final ForgeConfigSpec.BooleanValue USE_CUSTOM_RENDER_TYPES;

    static {
        // Display Settings
        BUILDER.comment("Display Settings - Control what chain highlights are shown")
            .push("display");

        // The key name passed to define is the TOML key inside the current section, so this value
        // is stored as display.showMining.
        SHOW_MINING = BUILDER
            .comment("Show mining chain block positions as highlighted outlines")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.showMining")
            .define("showMining", true);

        SHOW_INTERACT = BUILDER
            .comment("Show interaction chain block positions as highlighted outlines")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.showInteraction")
            .define("showInteraction", true);

        OUTLINE_MODE = BUILDER
            .comment("If enabled: render thick outlines. If disabled: render thin wireframes")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.outlineMode")
            .define("outlineMode", false); // False = Wireframe, True = Outline

        SHOW_THROUGH = BUILDER
            .comment("Render outlines through blocks (X-ray vision)")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.showThroughWalls")
            .define("showThroughWalls", true);

        // The spec rejects values outside the given range, so lineAlpha is always within 0.0 to
        // 1.0 once loaded.
        LINE_ALPHA = BUILDER
            .comment("Multiplier for line transparency (0.0 = invisible, 1.0 = opaque)")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.lineAlpha")
            .defineInRange("lineAlpha", 1.0, 0.0, 1.0);

        HATCH_SPACING = BUILDER
            .comment("Spacing between hatch lines in block units")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.hatchSpacing")
            .defineInRange("hatchSpacing", 0.25, 0.05, 1.0);

        // Shearing Enable & Range
        SHEARING_ENABLE = BUILDER
            .comment("Enable glowing highlight for sheep when holding shears")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.shearingEnable")
            .define("shearingEnable", true);

        // Defaults to 48 blocks and is limited to 4 through 128.
        SHEARING_RANGE = BUILDER
            .comment("Search radius around player for highlighting chain-shearing sheep")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.shearingRange")
            .defineInRange("shearingRange", 48.0, 4.0, 128.0);

        // Closes the display section; without it, the colors section below would nest inside
        // display.
        BUILDER.pop();

        // Color Settings
        BUILDER.comment("Color Settings - Configure highlight colors with RGBA values (0.0-1.0)")
            .push("colors");

        // The validator checks each element on its own: it must be a Double between 0.0 and 1.0.
        // The list length is not checked here, which is why loadColorArray guards against short
        // lists.
        COLOR_MINING_CFG = BUILDER
            .comment("RGBA color for mining chain highlights", "Format: [R, G, B, A]")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.colorMining")
            .<Double>defineList("colorMining",
                List.of(0.0, 1.0, 0.0, 0.45),
                o -> o instanceof Double && (Double) o >= 0.0 && (Double) o <= 1.0);

        COLOR_INTERACT_CFG = BUILDER
            .comment("RGBA color for interaction chain highlights", 
                    "Format: [R, G, B, A]")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.colorInteract")
            .<Double>defineList("colorInteract",
                java.util.List.of(0.0, 0.5, 1.0, 0.45),
                o -> o instanceof Double && (Double) o >= 0.0 && (Double) o <= 1.0);

        COLOR_SHEARING_CFG = BUILDER
            .comment("RGBA color for sheep glow effect", 
                    "Format: [R, G, B, A]")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.colorShearing")
            .<Double>defineList("colorShearing",
                java.util.List.of(1.0, 1.0, 1.0, 1.0),
                o -> o instanceof Double && (Double) o >= 0.0 && (Double) o <= 1.0);

        BUILDER.pop();

        // Advanced Settings
        BUILDER.comment("Advanced Settings - Technical rendering options")
            .push("advanced");

        USE_CUSTOM_RENDER_TYPES = BUILDER
            .comment("Enable custom rendering pipelines for better visual effects", 
                    "Disable if experiencing rendering issues")
            .translation("text.autoconfig.onekeyminer_chainable_visual.option.useCustomRenderTypes")
            .define("useCustomRenderTypes", true);

        BUILDER.pop();

        // Built only after the last pop, so all three sections are closed when the spec is frozen.
        SPEC = BUILDER.build();
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading event) {
        // The identity check makes sync run only for this mod's own spec.
        if (event.getConfig().getSpec() == SPEC) {
            sync();
        }
    }

    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == SPEC) {
            sync();
        }
    }

    /**
     * Save configuration to file, trying several reflective save methods in turn
     */
    public static void saveConfig(ModConfig.Type type) {
        // The spec takes the cached values that the screen edited. Then this tries save(File), then
        // save(), then saveToFile(File) on the spec's class. The first call that succeeds skips the rest.
        try {
            // The cached fields are written into the spec values before saving, so edits made to
            // the static fields are what reach the file.
            SHOW_MINING.set(showMining);
            SHOW_INTERACT.set(showInteraction);
            OUTLINE_MODE.set(outlineMode);
            SHOW_THROUGH.set(showThroughWalls);
            LINE_ALPHA.set(lineAlpha);
            HATCH_SPACING.set(hatchSpacing);
            SHEARING_ENABLE.set(shearingEnable);
            SHEARING_RANGE.set(shearingRange);
            USE_CUSTOM_RENDER_TYPES.set(useCustomRenderTypes);
            // Each float goes through Float.toString before becoming a Double, which keeps short
            // decimals: 0.45f widened directly gives 0.44999998807907104, while this path gives
            // 0.45. Only indexes 0 to 3 are read, so each array needs at least four entries.
            java.util.function.Function<float[], List<Double>> rgba = color -> java.util.stream.IntStream.range(0, 4)
                .mapToObj(i -> Double.valueOf(Float.toString(color[i]))).toList();
            COLOR_MINING_CFG.set(rgba.apply(colorMining));
            COLOR_INTERACT_CFG.set(rgba.apply(colorInteract));
            COLOR_SHEARING_CFG.set(rgba.apply(colorShearing));
        // The path is used only by the save(File) and saveToFile(File) attempts; save() takes no
        // argument.
        Path configPath = getConfigPath();
            File configFile = configPath.toFile();
            
            // saved gates the later attempts. errorMessage collects each failed attempt's message
            // so the final error lists all of them.
            boolean saved = false;
            String errorMessage = "";
            
            // Try method 1: save(File)
            try {
                // getMethod finds only public methods, including inherited ones. A missing method
                // throws NoSuchMethodException, which the catch turns into the next attempt.
                Method saveMethod = SPEC.getClass().getMethod("save", File.class);
                saveMethod.invoke(SPEC, configFile);
                saved = true;
            } catch (Exception e) {
                errorMessage += "方法1失败: " + e.getMessage() + "; ";
            }
            
            // Try method 2: save()
            if (!saved) {
                try {
                    Method saveMethod = SPEC.getClass().getMethod("save");
                    saveMethod.invoke(SPEC);
                    saved = true;
                } catch (Exception e) {
                    errorMessage += "方法2失败: " + e.getMessage() + "; ";
                }
            }
            
            // Try method 3: saveToFile(File)
            if (!saved) {
                try {
                    Method saveMethod = SPEC.getClass().getMethod("saveToFile", File.class);
                    saveMethod.invoke(SPEC, configFile);
                    saved = true;
                } catch (Exception e) {
                    errorMessage += "方法3失败: " + e.getMessage() + "; ";
                }
            }
            
            // This exception is caught by the outer catch below, so a failed save is only logged
            // and never reaches the caller.
            if (!saved) {
                throw new RuntimeException("无法保存配置: " + errorMessage);
            }
            
            Onekeyminer.LOGGER.info("配置已成功保存到: {}", configPath);
        } catch (Exception e) {
            Onekeyminer.LOGGER.error("保存配置时发生最终错误: {}", e.getMessage(), e);
        }
    }

    private static Path getConfigPath() {
        // Resolves the file name against Forge's config directory.
        return FMLPaths.CONFIGDIR.get().resolve("onekeyminer-common.toml");
    }

    // Cached config values for fast access during rendering
    public static boolean showMining;
    /**
     * These hold Java defaults (false and 0.0) until the first Loading event runs sync. Rendering
     * code may read them directly without going through the spec.
     */
    public static boolean showInteraction;
    public static boolean outlineMode;
    public static boolean showThroughWalls;
    public static double lineAlpha;
    public static double hatchSpacing;
    public static boolean shearingEnable;
    public static double shearingRange;
    
    // Advanced settings
    public static boolean useCustomRenderTypes;
    
    // Color arrays [r, g, b, a]
    public static float[] colorMining = new float[]{0f, 1f, 0f, 0.45f};
    /**
     * Color arrays start with the same values as the spec defaults, so they are usable before any
     * load. sync writes into these same arrays in place, so a caller that kept a reference sees
     * later updates.
     */
    public static float[] colorInteract = new float[]{0f, 0.5f, 1f, 0.45f};
    public static float[] colorShearing = new float[]{1f, 1f, 1f, 1f};

    /**
     * Copies every spec value into the cache fields, then fills the three color arrays. It runs
     * only from the Loading and Reloading handlers, after the spec has been read.
     */
    private static void sync() {
        // Sync display settings
        showMining = SHOW_MINING.get();
        showInteraction = SHOW_INTERACT.get();
        outlineMode = OUTLINE_MODE.get();
        showThroughWalls = SHOW_THROUGH.get();
        lineAlpha = LINE_ALPHA.get();
        hatchSpacing = HATCH_SPACING.get();
        
        shearingEnable = SHEARING_ENABLE.get();
        shearingRange = SHEARING_RANGE.get();
        
        // Sync advanced settings
        useCustomRenderTypes = USE_CUSTOM_RENDER_TYPES.get();

        // Sync color values
        loadColorArray(COLOR_MINING_CFG.get(), colorMining);
        loadColorArray(COLOR_INTERACT_CFG.get(), colorInteract);
        loadColorArray(COLOR_SHEARING_CFG.get(), colorShearing);

    }

    /**
     * 从配置加载颜色数组到内存缓存
     */
    private static void loadColorArray(java.util.List<? extends Double> list, float[] target) {
        // A list shorter than four leaves the target untouched, so the previous or default color
        // stays. Entries past index 3 are ignored. The clamp keeps each channel in 0 to 1 even
        // though the validator checks the same range; for example, 1.2 would become 1.0.
        if (list.size() >= 4) {
            for (int i = 0; i < 4; i++) {
                double v = list.get(i);
                target[i] = (float) Math.max(0.0, Math.min(1.0, v));
            }
        }
    }
    
    /**
     * 获取采矿颜色 (RGBA数组)
     */
    public static float[] getMiningColor() {
        // Returns a copy, so callers cannot change the cached color. saveConfig still reads the
        // field itself.
        return colorMining.clone();
    }
    
    /**
     * 获取交互颜色 (RGBA数组)
     */
    public static float[] getInteractionColor() {
        return colorInteract.clone();
    }
    
    /**
     * 获取剪切颜色 (RGBA数组)
     */
    public static float[] getShearingColor() {
        return colorShearing.clone();
    }
    
    /**
     * 检查是否显示采矿链
     */
    public static boolean isShowMining() {
        return showMining;
    }
    
    /**
     * 检查是否显示交互链
     */
    public static boolean isShowInteraction() {
        return showInteraction;
    }
    
    /**
     * 检查是否使用轮廓模式
     */
    public static boolean isOutlineMode() {
        return outlineMode;
    }

    /**
     * 是否允许透视显示 (忽略深度测试)
     */
    public static boolean isShowThroughWalls() {
        return showThroughWalls;
    }

    /**
     * 获取线条透明度倍增系数
     */
    public static double getLineAlpha() {
        return lineAlpha;
    }

    /**
     * Spacing in block units, limited by the spec to 0.05 through 1.0.
     */
    public static double getHatchSpacing() {
        return hatchSpacing;
    }

    /**
     * 是否启用剪羊毛高亮
     */
    public static boolean isShearingEnabled() {
        return shearingEnable;
    }

    /**
     * Radius in blocks, limited by the spec to 4 through 128.
     */
    public static double getShearingRange() {
        return shearingRange;
    }
    
    /**
     * 是否使用自定义渲染类型
     */
    public static boolean useCustomRenderTypes() {
        return useCustomRenderTypes;
    }
}
