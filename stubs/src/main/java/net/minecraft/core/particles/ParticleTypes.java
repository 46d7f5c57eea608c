// Stand-in for Minecraft's ParticleTypes: the game's own particle kinds that the parts name.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType END_ROD = new SimpleParticleType();

    private ParticleTypes() {
    }
}
