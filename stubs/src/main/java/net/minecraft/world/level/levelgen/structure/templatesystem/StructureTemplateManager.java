// Stand-in for Minecraft's StructureTemplateManager: the data's structure templates (<namespace>:structures/<path>.nbt).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.util.Optional;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads and parses the template file again on every get, unlike Minecraft, which caches each
 * template by id and also looks in the world's generated structures folder.
 */
public class StructureTemplateManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(StructureTemplateManager.class);
    private final MinecraftServer server;

    public StructureTemplateManager(MinecraftServer server) {
        this.server = server;
    }

    /** Empty where the data has no such template or it cannot be read. */
    public Optional<StructureTemplate> get(ResourceLocation id) {
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "structures/" + id.getPath() + ".nbt");
        return server.getResourceManager().getResource(file).flatMap(resource -> {
            try {
                StructureTemplate template = new StructureTemplate();
                template.load(NbtIo.readCompressed(resource.open()));
                return Optional.of(template);
            } catch (IOException e) {
                LOGGER.error("Couldn't load structure {}", id, e);
                return Optional.empty();
            }
        });
    }

    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return get(id);
    }
}
