// Stand-in for Minecraft's ParticleTypes: the game's own particle kinds that the parts name.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Each field here is a bare new object with no id and no entry in any registry, whereas
     * Minecraft registers every particle type under its id.
     */
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = new SimpleParticleType();
    public static final SimpleParticleType CLOUD = new SimpleParticleType();
    public static final SimpleParticleType CRIT = new SimpleParticleType();
    public static final SimpleParticleType DAMAGE_INDICATOR = new SimpleParticleType();
    public static final SimpleParticleType END_ROD = new SimpleParticleType();
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType();
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType();
    public static final SimpleParticleType FLAME = new SimpleParticleType();
    public static final SimpleParticleType SONIC_BOOM = new SimpleParticleType();
    public static final SimpleParticleType WAX_ON = new SimpleParticleType();
    // 004's particles, known here only by their SRG names
    public static final SimpleParticleType f_123746_ = new SimpleParticleType();
    public static final SimpleParticleType f_123762_ = new SimpleParticleType();
    public static final SimpleParticleType f_123797_ = new SimpleParticleType();
    public static final SimpleParticleType f_123810_ = new SimpleParticleType();

    private ParticleTypes() {
    }
}
