/*
 * Writes a starter datapack named lucky_blocks into the world's datapacks folder when the server
 * starts, provided the server returns a level for ServerLevel.f_46428_. generateDefaultDatapack
 * runs its steps in a fixed order: folders first, then pack.mcmeta, the lucky_functions.json
 * config, two example mcfunction files and one loot table. Every file is written fresh, so edits
 * to these files are replaced on each start. LuckyConfigLoader reuses generatePackMcmeta for its
 * own default pack.
 */
package org.obdanix.yee.luckyblocks.event;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.obdanix.yee.luckyblocks.LuckyblocksMod;

@Mod.EventBusSubscriber(modid = "luckyblocks")
public class EveryNameFileGenerator {
    
    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // 获取服务器实例
        MinecraftServer server = event.getServer();
        
        // 获取世界存档目录
        server.m_129843_(LevelResource.f_78182_).toFile();
        
        // 主世界已加载时生成默认数据包
        ServerLevel serverLevel = server.m_129880_(ServerLevel.f_46428_);
        if (serverLevel != null) {
            generateDefaultDatapack(server);
        }
    }

    private static void generateDefaultDatapack(MinecraftServer server) {
        // 获取世界存档的 datapacks 目录
        File worldDir = server.m_129843_(LevelResource.f_78182_).toFile();
        File datapacksDir = new File(worldDir, "datapacks");
        
        // 创建幸运方块数据包目录
        File luckyDatapack = new File(datapacksDir, "lucky_blocks");
        
        // Any IOException stops the remaining steps, so files from earlier steps stay while later
        // ones are missing; the failure is logged and server start continues.
        try {
            // 创建目录结构
            createDatapackStructure(luckyDatapack);
            
            // 生成 pack.mcmeta
            generatePackMcmeta(luckyDatapack);
            
            // 生成默认配置文件
            generateDefaultConfig(luckyDatapack);
            
            // 生成示例函数文件
            generateExampleFunctions(luckyDatapack);
            
            // 生成战利品表
            generateLootTables(luckyDatapack);
            
            LuckyblocksMod.LOGGER.info("Generated default lucky blocks datapack");
        } catch (IOException e) {
            LuckyblocksMod.LOGGER.error("Failed to generate datapack", e);
        }
    }

    private static void createDatapackStructure(File root) throws IOException {
        // createDirectories also creates root and datapacks when absent and does not fail on
        // folders that already exist, so repeated starts work. This must run before
        // generateDefaultConfig, whose FileWriter does not create the lucky_functions folder
        // itself.
        Files.createDirectories(root.toPath()
            .resolve("data/luckyblocks/functions/lucky/good"));
        Files.createDirectories(root.toPath()
            .resolve("data/luckyblocks/functions/lucky/bad"));
        Files.createDirectories(root.toPath()
            .resolve("data/luckyblocks/loot_tables/lucky/good"));
        Files.createDirectories(root.toPath()
            .resolve("data/luckyblocks/loot_tables/lucky/bad"));
        Files.createDirectories(root.toPath()
            .resolve("data/luckyblocks/lucky_functions"));
    }

    /**
     * Package-private so LuckyConfigLoader can call it; root must already exist because FileWriter
     * creates only the file, and any existing pack.mcmeta is truncated.
     */
    static void generatePackMcmeta(File root) throws IOException {
        File mcmeta = new File(root, "pack.mcmeta");
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(mcmeta))) {
            writer.write("{\n");
            writer.write("  \"pack\": {\n");
            writer.write("    \"pack_format\": 15,\n");
            writer.write("    \"description\": \"Lucky Blocks Default Configuration\"\n");
            writer.write("  }\n");
            writer.write("}\n");
        }
    }

    private static void generateDefaultConfig(File root) throws IOException {
        // The single entry matches lucky values 75 to 100 inclusive and names, with type function,
        // the id luckyblocks:lucky/good/rare, which is the rare.mcfunction written by
        // generateExampleFunctions.
        File config = new File(root, "data/luckyblocks/lucky_functions/lucky_functions.json");
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(config))) {
            writer.write("{\n");
            writer.write("  \"functions\": [\n");
            writer.write("    {\n");
            writer.write("      \"lucky_range\": { \"min\": 75, \"max\": 100 },\n");
            writer.write("      \"effects\": [\n");
            writer.write("        {\n");
            writer.write("          \"type\": \"function\",\n");
            writer.write("          \"id\": \"luckyblocks:lucky/good/rare\",\n");
            writer.write("          \"weight\": 10\n");
            writer.write("        }\n");
            writer.write("      ]\n");
            writer.write("    }\n");
            writer.write("  ]\n");
            writer.write("}\n");
        }
    }

    /**
     * Paths follow data/<namespace>/functions/<path>.mcfunction, so the first file is reached as
     * luckyblocks:lucky/good/rare and the second as luckyblocks:lucky/bad/explosion.
     */
    private static void generateExampleFunctions(File root) throws IOException {
        // 生成好运函数
        generateFunction(root, 
            "data/luckyblocks/functions/lucky/good/rare.mcfunction",
            "# 稀有奖励\n" +
            "summon minecraft:firework_rocket ~ ~1 ~ {LifeTime:20,FireworksItem:{id:firework_rocket,Count:1,tag:{Fireworks:{Flight:1,Explosions:[{Type:1,Colors:[I;16711680,65280,255],FadeColors:[I;16777215]}]}}}}\n" +
            "give @p diamond 5\n");
            
        // 生成厄运函数
        generateFunction(root,
            "data/luckyblocks/functions/lucky/bad/explosion.mcfunction",
            "# 爆炸效果\n" +
            "summon minecraft:creeper ~ ~ ~ {Fuse:0,ExplosionRadius:3,ignited:1}\n");
    }

    private static void generateLootTables(File root) throws IOException {
        // 生成好运战利品表
        generateLootTable(root,
            "data/luckyblocks/loot_tables/lucky/good/rare.json",
            "{\n" +
            "  \"type\": \"minecraft:chest\",\n" +
            "  \"pools\": [\n" +
            "    {\n" +
            "      \"rolls\": 1,\n" +
            "      \"entries\": [\n" +
            "        {\n" +
            "          \"type\": \"minecraft:item\",\n" +
            "          \"name\": \"minecraft:diamond\",\n" +
            "          \"functions\": [\n" +
            "            {\n" +
            "              \"function\": \"minecraft:set_count\",\n" +
            "              \"count\": {\n" +
            "                \"min\": 1,\n" +
            "                \"max\": 3\n" +
            "              }\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}\n");
    }

    /**
     * mkdirs on the parent lets callers pass nested paths without creating folders first;
     * writeString replaces any existing content.
     */
    private static void generateFunction(File root, String path, String content) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content);
    }

    /**
     * Same steps as generateFunction, kept separate for loot tables.
     */
    private static void generateLootTable(File root, String path, String content) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content);
    }
}
