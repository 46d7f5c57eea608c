// Stand-in for the loaders and the game's start: boots the parts found on the class path and starts a server.
package org.obdanix.yee.host;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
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
    private static final String FORGE_MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String FORGE_SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /** The parts found on the class path, by mod id, with their (NeoForge) mod buses. */
    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    /** Each config loaded, Forge's and NeoForge's: reads its file again and posts its loader's Reloading event. */
    private static final List<Runnable> CONFIG_RELOADS = new ArrayList<>();
    /** The Forge parts' mod buses. */
    private static final List<net.minecraftforge.eventbus.api.IEventBus> FORGE_MOD_BUSES = new ArrayList<>();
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
        List<ModMetadata> mods = ModMetadata.findAll(loader);
        // every part is in the mod list before the first one is constructed
        mods.forEach(meta -> MOD_BUSES.put(meta.modId, BusBuilder.builder().markerType(IModBusEvent.class).build()));
        List<ModContainer> containers = new ArrayList<>();
        for (ModMetadata meta : mods) {
            Language.getInstance().load(loader, meta.modId);
            if (ModMetadata.FABRIC.equals(meta.file)) {
                continue;
            }
            List<Map<String, Object>> annotated = new ArrayList<>();
            for (String name : meta.classNames()) {
                annotated.add(annotations(loader, name));
            }
            if (ModMetadata.FORGE.equals(meta.file)) {
                bootForge(loader, meta, annotated);
                continue;
            }
            IEventBus modBus = MOD_BUSES.get(meta.modId);
            ModContainer container = new ModContainer(meta.modId, modBus);
            containers.add(container);
            start(loader, meta, annotated, MOD, SUBSCRIBER, Map.of(IEventBus.class, modBus, ModContainer.class, container),
                    modBus::register, NeoForge.EVENT_BUS::register);
        }
        for (MappedRegistry<?> registry : BuiltInRegistries.REGISTRY) {
            MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
            FORGE_MOD_BUSES.forEach(bus -> bus.post(new net.minecraftforge.registries.RegisterEvent(registry)));
        }
        for (ModContainer container : containers) {
            for (ModConfig config : container.getConfigs()) {
                IEventBus bus = container.getEventBus();
                loadConfig(config.getFileName(), config.getSpec()::acceptConfig,
                        () -> bus.post(new ModConfigEvent.Loading(config)), () -> bus.post(new ModConfigEvent.Reloading(config)));
            }
        }
        MOD_BUSES.values().forEach(bus -> bus.post(new FMLCommonSetupEvent()));
        // Fabric: every part's main entrypoints, then every part's client ones
        for (String kind : List.of("main", "client")) {
            for (ModMetadata meta : mods) {
                for (String name : meta.entrypoints.getOrDefault(kind, List.of())) {
                    Object entrypoint = construct(loader, name, Map.of());
                    if ("main".equals(kind)) {
                        ((ModInitializer) entrypoint).onInitialize();
                    } else {
                        ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
                }
            }
        }
    }

    /**
     * Forge's way: the @Mod class is constructed with no arguments while the loading contexts answer for
     * it, then its subscribers are registered, its configs loaded, and the client started: its key
     * mappings registered, then client setup.
     */
    private static void bootForge(ClassLoader loader, ModMetadata meta, List<Map<String, Object>> annotated) {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(meta.modId, new ForgeEventBus());
        FORGE_MOD_BUSES.add(context.getModEventBus());
        net.minecraftforge.eventbus.api.IEventBus bus = context.getModEventBus();
        start(loader, meta, annotated, FORGE_MOD, FORGE_SUBSCRIBER, Map.of(), bus::register, MinecraftForge.EVENT_BUS::register);
        for (net.minecraftforge.fml.config.ModConfig config : context.configs) {
            loadConfig(config.getFileName(), config.getSpec()::acceptConfig,
                    () -> bus.post(new net.minecraftforge.fml.event.config.ModConfigEvent.Loading(config)),
                    () -> bus.post(new net.minecraftforge.fml.event.config.ModConfigEvent.Reloading(config)));
        }
        bus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
        bus.post(new FMLClientSetupEvent());
    }

    /**
     * Constructs the part's class annotated `mod`, then registers the part's classes annotated `subscriber` on its mod
     * bus (bus = MOD) or the game bus; a subscriber without a modid belongs to the part whose files hold it.
     */
    private static void start(ClassLoader loader, ModMetadata meta, List<Map<String, Object>> annotated, String mod, String subscriber,
            Map<Class<?>, Object> arguments, Consumer<Class<?>> modBus, Consumer<Class<?>> gameBus) {
        for (Map<String, Object> found : annotated) {
            if (meta.modId.equals(found.get(mod))) {
                construct(loader, (String) found.get("class"), arguments);
            }
        }
        for (Map<String, Object> found : annotated) {
            Object modId = found.get(subscriber + "modid");
            if (found.containsKey(subscriber) && (modId == null || meta.modId.equals(modId))) {
                ("MOD".equals(found.get(subscriber + "bus")) ? modBus : gameBus).accept(load(loader, (String) found.get("class")));
            }
        }
    }

    /** Reads a config (Forge's or NeoForge's spec) and posts its Loading event; reloadConfigs() repeats it with Reloading. */
    private static void loadConfig(String fileName, Predicate<CommentedConfig> spec, Runnable loading, Runnable reloading) {
        readConfig(fileName, spec);
        loading.run();
        CONFIG_RELOADS.add(() -> {
            readConfig(fileName, spec);
            reloading.run();
        });
    }

    /** The config files were changed: each is read again and its part told, as the loaders' file watchers do. */
    public static synchronized void reloadConfigs() {
        CONFIG_RELOADS.forEach(Runnable::run);
    }

    /** Reads the config's file in the config folder; missing or invalid values get their defaults and are written. */
    private static void readConfig(String fileName, Predicate<CommentedConfig> spec) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(fileName);
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new IllegalStateException("cannot make the config folder", e);
        }
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        data.load();
        if (spec.test(data)) {
            data.save();
        }
    }

    /**
     * A server with an overworld, started as the game starts one: the data is read from the parts and the world's data
     * packs (<gamedir>/world/datapacks/<pack>), the enchantments registered from it, the commands registered (NeoForge's
     * event, then Forge's), each profession's trades gathered (Forge's event, then NeoForge's), then the server is
     * starting (Forge's event) and started (NeoForge's).
     */
    public static MinecraftServer startServer() {
        MinecraftServer server = new MinecraftServer();
        server.reloadResources();
        MappedRegistry<Enchantment> enchantments = (MappedRegistry<Enchantment>) server.registryAccess().<Enchantment>registryOrThrow(Registries.ENCHANTMENT);
        server.getResourceManager().listResources("enchantment", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            enchantments.register(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring("enchantment/".length(), path.length() - 5)),
                    Enchantment.fromJson(JsonParser.parseReader(resource.openAsReader()).getAsJsonObject()));
        });
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.RegisterCommandsEvent(server.getCommands().getDispatcher()));
        VillagerTrades.TRADES.clear();
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Int2ObjectOpenHashMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) {
                trades.put(level, new ArrayList<>());
            }
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.village.VillagerTradesEvent(trades, profession));
            VillagerTrades.TRADES.put(profession, NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession)).getTrades());
        }
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** Calls the first public constructor whose parameter types all have a value among the arguments. */
    private static Object construct(ClassLoader loader, String name, Map<Class<?>, Object> arguments) {
        try {
            for (Constructor<?> constructor : load(loader, name).getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = arguments.get(types[i]);
                }
                if (!Arrays.asList(values).contains(null)) {
                    return constructor.newInstance(values);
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
                            found.put(MOD.equals(descriptor) || FORGE_MOD.equals(descriptor) ? descriptor : descriptor + attribute, value);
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
