// Stand-in for Minecraft's ResourceManager: the server's data files by id, data/<namespace>/<path> of each pack read in.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final Map<ResourceLocation, Resource> resources = new LinkedHashMap<>();

    /** Reads each file under the pack's data folder as <namespace>:<path>; a later pack's file stands over an earlier one's. */
    public void addPack(Path top) {
        Path data = top.resolve("data");
        if (!Files.isDirectory(data)) {
            return;
        }
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                String[] parts = data.relativize(file).toString().replace('\\', '/').split("/", 2);
                ResourceLocation id = parts.length == 2 ? ResourceLocation.tryBuild(parts[0], parts[1]) : null;
                if (id != null) {
                    resources.put(id, new Resource(Files.readAllBytes(file)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the data of " + top, e);
        }
    }

    public Optional<Resource> getResource(ResourceLocation id) {
        return Optional.ofNullable(resources.get(id));
    }

    /** The files under the folder (a path prefix) whose ids pass the filter. */
    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
        resources.forEach((id, resource) -> {
            if (id.getPath().startsWith(folder + "/") && filter.test(id)) {
                found.put(id, resource);
            }
        });
        return found;
    }

    public Optional<Resource> m_213713_(ResourceLocation id) {
        return getResource(id);
    }

    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        return listResources(folder, filter);
    }
}
