// Stand-in for Minecraft's ParticleTypes: the game's own particles that the parts send (drawing is not rebuilt).
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions CAMPFIRE_COSY_SMOKE = new ParticleOptions() { };
    public static final ParticleOptions CLOUD = new ParticleOptions() { };
    public static final ParticleOptions CRIT = new ParticleOptions() { };
    public static final ParticleOptions DAMAGE_INDICATOR = new ParticleOptions() { };
    public static final ParticleOptions ELECTRIC_SPARK = new ParticleOptions() { };
    public static final ParticleOptions EXPLOSION = new ParticleOptions() { };
    public static final ParticleOptions FLAME = new ParticleOptions() { };
    public static final ParticleOptions SONIC_BOOM = new ParticleOptions() { };
    public static final ParticleOptions WAX_ON = new ParticleOptions() { };

    private ParticleTypes() {
    }
}
