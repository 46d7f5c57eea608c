// Stand-in for Minecraft's StringTag: a text in an NBT list.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
}
