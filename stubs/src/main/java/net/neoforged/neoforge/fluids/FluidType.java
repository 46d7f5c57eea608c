// Stand-in for NeoForge's FluidType: the kind of a fluid, which decides who may ride in it.
package net.neoforged.neoforge.fluids;

public class FluidType {
}
