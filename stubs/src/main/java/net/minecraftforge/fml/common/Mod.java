// Stand-in for Forge FML's Mod annotation: marks a part's start class, constructed with no arguments.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    /** The loader registers the class's static listeners on the named bus. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        /** The mod that owns the class; empty means the mod whose files hold it. */
        String modid() default "";

        Bus bus() default Bus.FORGE;

        /** The sides that load the class; the stand-in host plays both. */
        Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };

        enum Bus {
            FORGE,
            MOD
        }
    }
}
