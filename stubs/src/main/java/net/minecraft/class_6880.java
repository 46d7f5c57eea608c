// Stand-in for the game's Holder under its intermediary name (used by 002 alone): holds one registered value.
package net.minecraft;

public record class_6880<T>(T value) {
}
