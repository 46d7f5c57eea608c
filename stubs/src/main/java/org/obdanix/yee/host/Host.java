// Stand-in for the loaders and the game's start: boots the parts found on the class path and starts a server.
package org.obdanix.yee.host;

import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Host {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    /** The parts that were started, by mod id, with their mod buses. */
    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static final List<ModContainer> CONTAINERS = new ArrayList<>();
    private static boolean booted;

    private Host() {
    }

    /** Starts every part on the class path once per JVM, with its files under the game dir. */
    public static synchronized void boot(Path gameDir) {
        if (booted) {
            return;
        }
        booted = true;
        FMLPaths.loadAbsolutePaths(gameDir);
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Language.getInstance().load(loader, "minecraft");
        for (ModMetadata meta : ModMetadata.findAll(loader)) {
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            MOD_BUSES.put(meta.modId, modBus);
            ModContainer container = new ModContainer(meta.modId, modBus);
            CONTAINERS.add(container);
            Language.getInstance().load(loader, meta.modId);
            List<Map<String, Object>> annotated = new ArrayList<>();
            for (String name : meta.classNames()) {
                annotated.add(annotations(loader, name));
            }
            for (Map<String, Object> found : annotated) {
                if (meta.modId.equals(found.get(MOD))) {
                    construct(loader, (String) found.get("class"), Map.of(IEventBus.class, modBus, ModContainer.class, container));
                }
            }
            for (Map<String, Object> found : annotated) {
                Object modId = found.get(SUBSCRIBER + "modid");
                if (found.containsKey(SUBSCRIBER) && (modId == null || meta.modId.equals(modId))) {
                    IEventBus bus = "MOD".equals(found.get(SUBSCRIBER + "bus")) ? modBus : NeoForge.EVENT_BUS;
                    bus.register(load(loader, (String) found.get("class")));
                }
            }
        }
        for (MappedRegistry<?> registry : BuiltInRegistries.REGISTRY) {
            MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
        for (ModContainer container : CONTAINERS) {
            for (ModConfig config : container.getConfigs()) {
                config.spec().load(FMLPaths.CONFIGDIR.get().resolve(config.fileName()));
                container.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
        MOD_BUSES.values().forEach(bus -> bus.post(new FMLCommonSetupEvent()));
    }

    /** The config files were changed: each is read again and its part told, as the loader's file watcher does. */
    public static void reloadConfigs() {
        for (ModContainer container : CONTAINERS) {
            for (ModConfig config : container.getConfigs()) {
                config.spec().load(FMLPaths.CONFIGDIR.get().resolve(config.fileName()));
                container.getEventBus().post(new ModConfigEvent.Reloading(config));
            }
        }
    }

    /**
     * A server with an overworld, started as the game starts one: the enchantments are read from the parts' data and
     * the world's data packs (<gamedir>/world/datapacks/<pack>), the commands registered, each profession's trades
     * gathered, then the server is started.
     */
    public static MinecraftServer startServer() {
        MinecraftServer server = new MinecraftServer();
        MappedRegistry<Enchantment> enchantments = (MappedRegistry<Enchantment>) server.registryAccess().<Enchantment>registryOrThrow(Registries.ENCHANTMENT);
        ModMetadata.findAll(ClassLoader.getSystemClassLoader()).forEach(meta -> meta.withTop(top -> readEnchantments(top, enchantments)));
        Path packs = FMLPaths.GAMEDIR.get().resolve("world/datapacks");
        if (Files.isDirectory(packs)) {
            try (Stream<Path> list = Files.list(packs)) {
                list.forEach(pack -> readEnchantments(pack, enchantments));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        VillagerTrades.TRADES.clear();
        for (VillagerProfession profession : VillagerProfession.ALL) {
            Int2ObjectOpenHashMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) {
                trades.put(level, new ArrayList<>());
            }
            VillagerTrades.TRADES.put(profession, NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession)).getTrades());
        }
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** Registers each data/<namespace>/enchantment/<path>.json under the pack's top folder as <namespace>:<path>. */
    private static void readEnchantments(Path top, MappedRegistry<Enchantment> enchantments) {
        Path data = top.resolve("data");
        if (!Files.isDirectory(data)) {
            return;
        }
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                String[] parts = data.relativize(file).toString().replace('\\', '/').split("/", 3);
                if (parts.length == 3 && parts[1].equals("enchantment")) {
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[0], parts[2].substring(0, parts[2].length() - 5));
                    enchantments.register(id, Enchantment.fromJson(JsonParser.parseString(Files.readString(file)).getAsJsonObject()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the enchantments of " + top, e);
        }
    }

    private static void construct(ClassLoader loader, String name, Map<Class<?>, Object> arguments) {
        try {
            for (Constructor<?> constructor : load(loader, name).getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = arguments.get(types[i]);
                }
                if (!Arrays.asList(values).contains(null)) {
                    constructor.newInstance(values);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + name, e);
        }
        throw new IllegalStateException(name + " has no constructor the loader can call");
    }

    private static Class<?> load(ClassLoader loader, String name) {
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class's loader annotations, read without loading it: descriptor, and descriptor + attribute. */
    private static Map<String, Object> annotations(ClassLoader loader, String name) {
        Map<String, Object> found = new HashMap<>();
        found.put("class", name);
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    found.put(descriptor, "");
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String attribute, Object value) {
                            found.put(MOD.equals(descriptor) ? descriptor : descriptor + attribute, value);
                        }

                        @Override
                        public void visitEnum(String attribute, String enumDescriptor, String value) {
                            found.put(descriptor + attribute, value);
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
        return found;
    }
}
