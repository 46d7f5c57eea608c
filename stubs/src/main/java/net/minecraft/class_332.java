// Stand-in for the game's GuiGraphics under its intermediary name (used by 002 alone): its pose stack; records the items drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final class_4587 pose = new class_4587();
    public final List<class_1799> drawn = new ArrayList<>();

    public class_4587 method_51448() {
        return pose;
    }

    /** Draws the stack's icon in the GUI slot at (x, y). */
    public void renderItem(class_1799 stack, int x, int y) {
        drawn.add(stack);
    }

    public void renderItem(class_1799 stack, int x, int y, int seed) {
        drawn.add(stack);
    }
}
