// Stand-in for the loaders' metadata reading: finds the parts on the classpath by their metadata files.
package org.obdanix.yee.host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

/** One part as its metadata file describes it. */
public final class ModMetadata {
    /** The metadata file that names the part; it also tells which loader starts it. */
    public static final String NEOFORGE = "META-INF/neoforge.mods.toml";
    public static final String FORGE = "META-INF/mods.toml";
    public static final String FABRIC = "fabric.mod.json";

    public final String file;
    public final String modId;
    public final List<String> mixinConfigs = new ArrayList<>();
    /** Fabric's entrypoints: kind ("main", "client") to class names. */
    public final Map<String, List<String>> entrypoints = new HashMap<>();
    /** The folder or jar the metadata file lies in: the part's classes are found there. */
    public final Path root;

    private ModMetadata(String file, String modId, Path root) {
        this.file = file;
        this.modId = modId;
        this.root = root;
    }

    /** Every part on the class path: the NeoForge ones, then the Forge ones, each in class path order. */
    public static List<ModMetadata> findAll(ClassLoader loader) {
        List<ModMetadata> found = new ArrayList<>();
        try {
            for (String file : List.of(NEOFORGE, FORGE)) {
                Enumeration<URL> urls = loader.getResources(file);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    try (InputStream in = url.openStream()) {
                        Config toml = new TomlParser().parse(in);
                        List<Config> mods = toml.get("mods");
                        ModMetadata meta = new ModMetadata(file, mods.get(0).get("modId"), rootOf(url, file));
                        List<Config> mixins = toml.getOrElse("mixins", Collections.emptyList());
                        for (Config mixin : mixins) {
                            meta.mixinConfigs.add(mixin.get("config"));
                        }
                        found.add(meta);
                    }
                }
            }
            for (URL url : Collections.list(loader.getResources(FABRIC))) {
                try (InputStream in = url.openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    ModMetadata meta = new ModMetadata(FABRIC, json.get("id").getAsString(), rootOf(url, FABRIC));
                    if (json.has("mixins")) {
                        json.getAsJsonArray("mixins").forEach(config -> meta.mixinConfigs.add(config.getAsString()));
                    }
                    if (json.has("entrypoints")) {
                        json.getAsJsonObject("entrypoints").entrySet().forEach(kind -> meta.entrypoints.put(kind.getKey(),
                                kind.getValue().getAsJsonArray().asList().stream().map(name -> name.getAsString()).toList()));
                    }
                    found.add(meta);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot read the parts' metadata", e);
        }
        return found;
    }

    private static Path rootOf(URL url, String file) throws URISyntaxException {
        String text = url.toString();
        if (text.startsWith("jar:")) {
            return Path.of(java.net.URI.create(text.substring(4, text.indexOf("!/"))));
        }
        Path path = Path.of(url.toURI());
        for (int i = file.split("/").length; i > 0; i--) {
            path = path.getParent();
        }
        return path;
    }

    /** Runs the action on the part's top folder, inside its jar where it is one. */
    public void withTop(Consumer<Path> action) {
        try {
            if (Files.isDirectory(root)) {
                action.accept(root);
            } else {
                try (FileSystem jar = FileSystems.newFileSystem(root)) {
                    action.accept(jar.getPath("/"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot open " + root, e);
        }
    }

    /** The binary names of the classes under the part's root. */
    public List<String> classNames() {
        List<String> names = new ArrayList<>();
        withTop(top -> {
            try (Stream<Path> walk = Files.walk(top)) {
                walk.map(p -> top.relativize(p).toString().replace('\\', '/'))
                        .filter(n -> n.endsWith(".class") && !n.startsWith("META-INF"))
                        .map(n -> n.substring(0, n.length() - 6).replace('/', '.'))
                        .sorted().forEach(names::add);
            } catch (IOException e) {
                throw new IllegalStateException("cannot list the classes of " + modId, e);
            }
        });
        return names;
    }
}
