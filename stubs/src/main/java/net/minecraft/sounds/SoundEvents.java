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

    private SoundEvents() {
    }

    private static SoundEvent sound(String name) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
