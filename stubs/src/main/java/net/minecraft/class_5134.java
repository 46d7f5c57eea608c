// Stand-in for the game's Attributes under its intermediary name (used by 002 alone): the attributes 002 names.
package net.minecraft;

/**
 * Holds only the seven attributes listed; the game's Attributes class defines many more.
 */
public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = attribute("max_health");
    public static final class_6880<class_1320> field_23721 = attribute("attack_damage");
    public static final class_6880<class_1320> field_23719 = attribute("movement_speed");
    public static final class_6880<class_1320> field_23724 = attribute("armor");
    public static final class_6880<class_1320> field_23717 = attribute("follow_range");
    public static final class_6880<class_1320> field_23718 = attribute("knockback_resistance");
    public static final class_6880<class_1320> field_23722 = attribute("attack_knockback");

    private class_5134() {
    }

    private static class_6880<class_1320> attribute(String id) {
        return new class_6880<>(new class_1320("minecraft:generic." + id));
    }
}
