// Stand-in for Minecraft's NumericTag: a number in an NBT list.
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
    public int getAsInt() {
        return value.intValue();
    }
}
