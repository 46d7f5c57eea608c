/*
 * Supplies the lucky-function configs for a lucky value. Each call rereads every .json resource
 * under lucky_functions, turns each object in its functions array into a LuckyFunctionConfig, and
 * keeps the enabled ones whose range holds the value. The first time that read yields nothing, it
 * writes a default pack into the folder the server returns for LevelResource.f_78180_, passes
 * reload to the server and reads again.
 */
package org.obdanix.yee.luckyblocks.event;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.level.storage.LevelResource;

import org.obdanix.yee.luckyblocks.LuckyblocksMod;
import org.obdanix.yee.luckyblocks.config.LuckyFunctionConfig;

public class LuckyConfigLoader {
    private static final String CONFIG_PATH = "lucky_functions";
    private static final Gson GSON = new Gson();
    /**
     * Static and only ever set to true, so default generation is tried once for the life of the
     * class even when it produces nothing; later empty reads just return an empty list.
     */
    private static boolean hasGeneratedDefault = false;

    public static List<LuckyFunctionConfig> loadLuckyFunctions(ServerLevel level, int luckyValue) {
        // 首先尝试从数据包加载配置
        List<LuckyFunctionConfig> configs = loadFromDatapack(level);
        
        // 如果没有找到配置文件且还没有生成过默认配置
        if (configs.isEmpty() && !hasGeneratedDefault) {
            hasGeneratedDefault = true;
            configs = generateDefaultConfig(level);
        }

        // 根据幸运值筛选配置
        return configs.stream()
                .filter(LuckyFunctionConfig::isEnabled)
                .filter(config -> config.isInRange(luckyValue))
                .collect(Collectors.toList());
    }

    private static List<LuckyFunctionConfig> loadFromDatapack(ServerLevel level) {
        try {
            // Resources are listed under CONFIG_PATH, keeping only names ending in .json, so other
            // files in that folder are ignored.
            Map<ResourceLocation, Resource> resources = level.m_7654_()
                .m_177941_().m_214159_(
                CONFIG_PATH,
                location -> location.m_135815_().endsWith(".json")
            );

            List<LuckyFunctionConfig> configs = new ArrayList<>();
            for (Map.Entry<ResourceLocation, Resource> entry : resources.entrySet()) {
                try (InputStream stream = entry.getValue().m_215507_();
                     Reader reader = new InputStreamReader(stream)) {
                    
                    JsonObject root = GSON.fromJson(reader, JsonObject.class);
                    // Files without a functions key, or whose content parses to null, add nothing;
                    // non-object members of the array are skipped.
                    if (root != null && root.has("functions")) {
                        JsonArray functions = root.getAsJsonArray("functions");
                        for (JsonElement element : functions) {
                            if (element != null && element.isJsonObject()) {
                                configs.add(new LuckyFunctionConfig(element.getAsJsonObject()));
                            }
                        }
                    }
                }
            }
            return configs;
        } catch (Exception e) {
            LuckyblocksMod.LOGGER.error("Failed to load datapack config", e);
            return Collections.emptyList();
        }
    }

    /**
     * Writes a default config only when the file is absent (and the pack's pack.mcmeta when
     * absent), then reloads the data and loads the datapack configs again.
     */
    private static List<LuckyFunctionConfig> generateDefaultConfig(ServerLevel level) {
        try {
            // 创建默认配置文件
            Path datapacksPath = level.m_7654_()
                .m_129843_(LevelResource.f_78180_);
            
            // mkdirs creates lucky_blocks and its nested folders, which both the pack.mcmeta write
            // and the FileWriter below need because neither creates parent folders.
            File functionsDir = new File(datapacksPath.toFile(), "lucky_blocks/data/luckyblocks/lucky_functions");
            functionsDir.mkdirs();
            File packDir = new File(datapacksPath.toFile(), "lucky_blocks");
            if (!new File(packDir, "pack.mcmeta").exists()) {
                EveryNameFileGenerator.generatePackMcmeta(packDir);
            }

            File configFile = new File(functionsDir, "lucky_functions.json");
            // An existing file is left untouched, so edits to it survive; the reload and the
            // re-read still happen.
            if (!configFile.exists()) {
                try (FileWriter writer = new FileWriter(configFile)) {
                    JsonObject root = new JsonObject();
                    JsonArray functions = new JsonArray();

                    // 幸运值 0-200 的效果
                    functions.add(createFunction(0, 200, Arrays.asList(
                        createEffect("function", "lucky_example:effects/diamond", 10),
                        createEffect("function", "lucky_example:effects/firework", 8),
                        createEffect("function", "lucky_example:effects/lightning", 5),
                        createEffect("structure", "minecraft:village/plains/houses/plains_small_house_1", 3)
                    )));

                    root.add("functions", functions);
                    GSON.toJson(root, writer);
                }
            }

            // 重新加载数据包中的配置
            level.m_7654_().m_129892_().m_230957_(level.m_7654_().m_129893_(), "reload");
            return loadFromDatapack(level);
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions reach the caller.
            return Collections.emptyList();
        }
    }

    /**
     * Builds the object shape LuckyFunctionConfig reads: lucky_range with min and max, an explicit
     * enabled true, and an effects array in the given order.
     */
    private static JsonObject createFunction(int min, int max, List<JsonObject> effects) {
        JsonObject function = new JsonObject();
        JsonObject range = new JsonObject();
        range.addProperty("min", min);
        range.addProperty("max", max);
        function.add("lucky_range", range);
        function.addProperty("enabled", true);
        
        JsonArray effectsArray = new JsonArray();
        effects.forEach(effectsArray::add);
        function.add("effects", effectsArray);
        
        return function;
    }

    private static JsonObject createEffect(String type, String id, int weight) {
        JsonObject effect = new JsonObject();
        effect.addProperty("type", type);
        effect.addProperty("id", id);
        effect.addProperty("weight", weight);
        return effect;
    }

    /**
     * Copies the given objects into a new JsonArray in argument order; zero arguments give an
     * empty array.
     */
    private static JsonArray createEffectArray(JsonObject... effects) {
        JsonArray array = new JsonArray();
        for (JsonObject effect : effects) {
            array.add(effect);
        }
        return array;
    }
}
