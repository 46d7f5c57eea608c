// Stand-in for the game's AttributeInstance under its intermediary name (used by 002 alone): an entity's base value.
package net.minecraft;

public record class_1324(double base) {
    public double method_6201() {
        return base;
    }
}
