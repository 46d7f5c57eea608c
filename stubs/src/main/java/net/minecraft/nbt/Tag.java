// Stand-in for Minecraft's Tag: a value in an item's or entity's NBT data.
package net.minecraft.nbt;

public interface Tag {
    int TAG_INT = 3;
    int TAG_COMPOUND = 10;

    /** A deep copy; plain values are shared. */
    default Tag copy() {
        return this;
    }
}
