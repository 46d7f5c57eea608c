// Stand-in for the game's Player under its intermediary name (used by 002 alone): only its type is asked for.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    protected class_1657(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
