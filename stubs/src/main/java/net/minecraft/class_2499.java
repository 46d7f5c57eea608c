// Stand-in for the game's ListTag under its intermediary name (used by 002 alone): a list of tags.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2520 method_10534(int index) {
        return get(index);
    }
}
