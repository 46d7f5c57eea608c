// Stand-in for the loaders' mixin launch: a java agent that applies the parts' mixins with the Mixin library.
package org.obdanix.yee.host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Boots Mixin with the host service before main, adds each found part's mixin configs, then
 * registers a transformer that mixes classes with a loader outside the skipped prefixes and halts
 * the JVM with status 70 when mixing throws.
 */
public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/objectweb/asm/", "org/spongepowered/",
        "com/google/", "org/obdanix/yee/host/", "org/slf4j/", "com/electronwill/", "org/junit/", "org/apache/maven/"
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        HostMixinService.toDefaultPhase();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (ModMetadata meta : ModMetadata.findAll(ClassLoader.getSystemClassLoader())) {
            meta.mixinConfigs.forEach(Mixins::addConfiguration);
        }
        IMixinTransformer transformer = HostMixinService.createTransformer();
        // prepares the configs before the first class is asked for
        transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), "java.lang.Object");
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || loader == null) {
                    return null;
                }
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) {
                        return null;
                    }
                }
                try {
                    String binaryName = name.replace('/', '.');
                    return transformer.transformClassBytes(binaryName, binaryName, bytes);
                } catch (Throwable failure) {
                    // the JVM would load the class unmixed and say nothing: stop loudly instead
                    System.err.println("Mixin could not transform " + name);
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(70);
                    return null;
                }
            }
        });
    }
}
