// Stand-in for the game's SpawnEggItem under its intermediary name (used by 002 alone): an item naming the mob it spawns.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<?> type;

    public class_1826(class_1299<?> type) {
        this.type = type;
    }

    public class_1299<?> method_8015(class_1799 stack) {
        return type;
    }
}
