// Stand-in for the game's MobCategory under its intermediary name (used by 002 alone).
package net.minecraft;

public enum class_1311 {
    field_6302, field_6294, field_6303, field_24460, field_34447, field_6300, field_30092, field_17715
}
