// Stand-in for Minecraft's MobEffects: the game's own effects that the parts name.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", true);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", false);
    public static final Holder<MobEffect> DIG_SLOWDOWN = register("mining_fatigue", false);
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength", true);
    public static final Holder<MobEffect> JUMP = register("jump_boost", true);
    public static final Holder<MobEffect> CONFUSION = register("nausea", false);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", true);
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance", true);
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", true);
    public static final Holder<MobEffect> BLINDNESS = register("blindness", false);
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", true);
    public static final Holder<MobEffect> HUNGER = register("hunger", false);
    public static final Holder<MobEffect> WITHER = register("wither", false);
    public static final Holder<MobEffect> HEALTH_BOOST = register("health_boost", true);
    public static final Holder<MobEffect> ABSORPTION = register("absorption", true);
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", true);
    public static final MobEffect f_19597_ = MOVEMENT_SLOWDOWN.value();
    public static final MobEffect f_19608_ = WATER_BREATHING.value();
    public static final MobEffect f_19611_ = NIGHT_VISION.value();
    public static final MobEffect f_19615_ = WITHER.value();

    private MobEffects() {
    }

    /**
     * The registered effect gets a new direct holder, where the game hands back the registry's
     * reference holder.
     */
    private static Holder<MobEffect> register(String name, boolean beneficial) {
        return Holder.direct(BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new MobEffect(beneficial)));
    }
}
