// Stand-in for Minecraft's ParticleOptions: what a particle to be shown is.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
