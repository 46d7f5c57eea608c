// Stand-in for the game's ItemRenderer under its intermediary name (used by 002 alone): records the items drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_918 {
    public final List<class_1799> drawn = new ArrayList<>();

    public void render(class_1799 stack, class_811 context, boolean leftHand, class_4587 pose, class_4597 buffers, int packedLight,
            int packedOverlay, class_1087 model) {
        drawn.add(stack);
    }
}
