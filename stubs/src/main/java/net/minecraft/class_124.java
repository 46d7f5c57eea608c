// Stand-in for the game's ChatFormatting under its intermediary name (used by 002 alone): the formats 002 names.
package net.minecraft;

public enum class_124 {
    field_1080, field_1063, field_1062
}
