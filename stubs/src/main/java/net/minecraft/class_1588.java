// Stand-in for the game's Monster under its intermediary name (used by 002 alone): a hostile living entity.
package net.minecraft;

public class class_1588 extends class_1309 {
    public class_1588(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
