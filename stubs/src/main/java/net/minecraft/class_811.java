// Stand-in for the game's ItemDisplayContext under its intermediary name (used by 002 alone): the contexts 002 names.
package net.minecraft;

public enum class_811 {
    field_4317, field_4321, field_4322, field_4323, field_4320, field_4318
}
