// Stand-in for Minecraft's SoundEvents: the game's own sounds that the parts name.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent PIGLIN_AMBIENT = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "entity.piglin.ambient"));

    private SoundEvents() {
    }
}
