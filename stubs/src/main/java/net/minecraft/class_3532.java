// Stand-in for the game's Mth under its intermediary name (used by 002 alone).
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }
}
