// Stand-in for Minecraft's MobEffects: the game's own effects that the parts name.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> HEALTH_BOOST = register("health_boost");
    public static final Holder<MobEffect> ABSORPTION = register("absorption");
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance");
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness");
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing");
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision");
    public static final Holder<MobEffect> WITHER = register("wither");
    public static final MobEffect f_19597_ = MOVEMENT_SLOWDOWN.value();
    public static final MobEffect f_19608_ = WATER_BREATHING.value();
    public static final MobEffect f_19611_ = NIGHT_VISION.value();
    public static final MobEffect f_19615_ = WITHER.value();

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name) {
        return Holder.direct(BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new MobEffect()));
    }
}
