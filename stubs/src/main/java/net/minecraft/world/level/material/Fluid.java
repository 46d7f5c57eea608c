// Stand-in for Minecraft's Fluid: a fluid kind.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    private final FluidType fluidType = new FluidType();

    public FluidType getFluidType() {
        return fluidType;
    }
}
