/*
 * Places a structure when a lucky block is broken on the server. onBlockBreak filters break
 * events, generateStructureFromJson reads luckyjson/lucky.json and takes the first structure name
 * under Lucky.Struct, and loadAndPlaceStructure puts that template at the broken block's position.
 * A missing resource or template does nothing, and any exception along the path is caught and
 * printed, so none leaves the handler.
 */
package org.obdanix.yee.luckyblocks.structure;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.obdanix.yee.luckyblocks.api.BaseLuckyBlock;

@Mod.EventBusSubscriber(modid = "luckyblocks")
public class LuckyBlockStructureHandler {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // The pattern match both requires a server level and binds serverLevel, so client levels
        // never read resources or place blocks; only states whose m_60734_() is a BaseLuckyBlock
        // qualify.
        if (event.getState().m_60734_() instanceof BaseLuckyBlock && event.getLevel() instanceof ServerLevel serverLevel) {
            generateStructureFromJson(serverLevel, event.getPos());
        }
    }

    private static void generateStructureFromJson(ServerLevel world, BlockPos pos) {
        try {
            ResourceLocation resourceLocation = new ResourceLocation("luckyblocks", "luckyjson/lucky.json");

            Optional<Resource> resourceOptional = world.m_7654_().m_177941_().m_213713_(resourceLocation);
            if (resourceOptional.isPresent()) {
                // Try-with-resources closes the reader even when parsing throws.
                try (InputStreamReader reader = new InputStreamReader(resourceOptional.get().m_215507_())) {
                    JsonObject jsonObject = JsonParser.parseReader(reader).getAsJsonObject();
                    // Expects {"Lucky":{"Struct":[{"name":...}]}}; later entries are ignored, and
                    // a missing key or empty array throws, which the outer catch absorbs.
                    JsonObject structure = jsonObject.getAsJsonObject("Lucky").getAsJsonArray("Struct").get(0).getAsJsonObject();
                    String structName = structure.get("name").getAsString();

                    loadAndPlaceStructure(world, pos, structName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadAndPlaceStructure(ServerLevel world, BlockPos pos, String structName) {
        StructureTemplateManager manager = world.m_215082_();
        // The JSON name becomes the path, so "house" resolves to luckyblocks:house.
        ResourceLocation structureLocation = new ResourceLocation("luckyblocks", structName);
        Optional<StructureTemplate> templateOptional = manager.m_230407_(structureLocation);
        if (templateOptional.isPresent()) {
            templateOptional.get().m_230328_(world, pos, pos, new StructurePlaceSettings(), world.f_46441_, 2);
        }
    }
}
