// Stand-in for Minecraft's LootDataManager: the data's loot tables (<namespace>:loot_tables/<path>.json).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonParser;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

/**
 * Reads and parses the table file on every call, unlike Minecraft, which loads all tables when
 * data is reloaded and then looks them up by id.
 */
public class LootDataManager {
    private final MinecraftServer server;

    public LootDataManager(MinecraftServer server) {
        this.server = server;
    }

    /** The empty table where the data has none. */
    public LootTable getLootTable(ResourceLocation id) {
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), LootDataType.TABLE.directory() + "/" + id.getPath() + ".json");
        return server.getResourceManager().getResource(file)
                .map(resource -> LootTable.fromJson(JsonParser.parseReader(resource.openAsReader()).getAsJsonObject())).orElse(LootTable.EMPTY);
    }

    public Collection<ResourceLocation> getKeys(LootDataType type) {
        String folder = type.directory() + "/";
        return server.getResourceManager().listResources(type.directory(), file -> file.getPath().endsWith(".json")).keySet().stream()
                .map(file -> ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                        file.getPath().substring(folder.length(), file.getPath().length() - 5))).toList();
    }

    public LootTable m_278676_(ResourceLocation id) {
        return getLootTable(id);
    }

    public Collection<ResourceLocation> m_278706_(LootDataType type) {
        return getKeys(type);
    }
}
