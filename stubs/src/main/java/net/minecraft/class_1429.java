// Stand-in for the game's Animal under its intermediary name (used by 002 alone): a living entity that breeds.
package net.minecraft;

public class class_1429 extends class_1309 {
    public class_1429(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
