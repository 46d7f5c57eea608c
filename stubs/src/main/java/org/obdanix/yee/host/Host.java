// Stand-in for the loaders and the game's start: boots the parts found on the class path and starts a server.
package org.obdanix.yee.host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Host {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    /** The parts that were started, by mod id, with their mod buses. */
    public static final Map<String, IEventBus> MOD_BUSES = new HashMap<>();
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
        List<ModMetadata> parts = ModMetadata.findAll(loader);
        for (ModMetadata meta : parts) {
            if (ModMetadata.FABRIC.equals(meta.file)) {
                continue;
            }
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            MOD_BUSES.put(meta.modId, modBus);
            List<Map<String, Object>> annotated = new ArrayList<>();
            for (String name : meta.classNames()) {
                annotated.add(annotations(loader, name));
            }
            for (Map<String, Object> found : annotated) {
                if (meta.modId.equals(found.get(MOD))) {
                    construct(loader, (String) found.get("class"), modBus);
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
        // Fabric: every part's main entrypoints, then every part's client ones
        for (String kind : List.of("main", "client")) {
            for (ModMetadata meta : parts) {
                for (String name : meta.entrypoints.getOrDefault(kind, List.of())) {
                    Object entrypoint = construct(loader, name, null);
                    if ("main".equals(kind)) {
                        ((ModInitializer) entrypoint).onInitialize();
                    } else {
                        ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
                }
            }
        }
    }

    /** A server with an overworld, started as the game starts one. */
    public static MinecraftServer startServer() {
        MinecraftServer server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    private static Object construct(ClassLoader loader, String name, IEventBus modBus) {
        Map<Class<?>, Object> arguments = new HashMap<>();
        arguments.put(IEventBus.class, modBus);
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
