// Stand-in for Minecraft's HolderLookup: lookups of registry entries.
package net.minecraft.core;

public interface HolderLookup {
    /** The lookups of several registries, as data generators get them. */
    interface Provider {
    }
}
