// Stand-in for Minecraft's SoundEvents: the game's own sounds that the parts name.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent PIGLIN_AMBIENT = sound("entity.piglin.ambient");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = sound("block.amethyst_block.chime");
    public static final SoundEvent ENDER_DRAGON_FLAP = sound("entity.ender_dragon.flap");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(sound("entity.generic.explode"));
    public static final SoundEvent ITEM_BREAK = sound("entity.item.break");
    public static final SoundEvent WARDEN_SONIC_BOOM = sound("entity.warden.sonic_boom");
    // 004's sounds, known here only by their SRG names; sounds are not played
    public static final SoundEvent f_11737_ = sound("f_11737_");
    public static final SoundEvent f_11771_ = sound("f_11771_");
    public static final SoundEvent f_11852_ = sound("f_11852_");
    public static final SoundEvent f_11887_ = sound("f_11887_");
    public static final SoundEvent f_12018_ = sound("f_12018_");
    public static final SoundEvent f_12317_ = sound("f_12317_");
    public static final SoundEvent f_12404_ = sound("f_12404_");
    public static final SoundEvent f_12511_ = sound("f_12511_");
    public static final SoundEvent f_12554_ = sound("f_12554_");
    public static final SoundEvent f_12571_ = sound("f_12571_");
    public static final SoundEvent f_144205_ = sound("f_144205_");

    private SoundEvents() {
    }

    /**
     * Sounds here are only built from their id and never registered, unlike the game's
     * SoundEvents, which adds each one to the sound event registry.
     */
    private static SoundEvent sound(String name) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
