// Stand-in for Minecraft's FluidState: the fluid at a place.
package net.minecraft.world.level.material;

public record FluidState(Fluid type) {
    public Fluid getType() {
        return type;
    }
}
