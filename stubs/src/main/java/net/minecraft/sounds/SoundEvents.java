// Stand-in for Minecraft's SoundEvents: the game's own sounds that the parts name.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent PIGLIN_AMBIENT = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "entity.piglin.ambient"));
    // 004's sounds, known here only by their SRG names; sounds are not played
    public static final SoundEvent f_11737_ = srg("f_11737_");
    public static final SoundEvent f_11771_ = srg("f_11771_");
    public static final SoundEvent f_11852_ = srg("f_11852_");
    public static final SoundEvent f_11887_ = srg("f_11887_");
    public static final SoundEvent f_12018_ = srg("f_12018_");
    public static final SoundEvent f_12317_ = srg("f_12317_");
    public static final SoundEvent f_12404_ = srg("f_12404_");
    public static final SoundEvent f_12511_ = srg("f_12511_");
    public static final SoundEvent f_12554_ = srg("f_12554_");
    public static final SoundEvent f_12571_ = srg("f_12571_");
    public static final SoundEvent f_144205_ = srg("f_144205_");

    private SoundEvents() {
    }

    private static SoundEvent srg(String name) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
