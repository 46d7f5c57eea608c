// Stand-in for the game's Attribute under its intermediary name (used by 002 alone): an attribute named by its id.
package net.minecraft;

public record class_1320(String id) {
}
