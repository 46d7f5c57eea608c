// Stand-in for the game's CustomData under its intermediary name (used by 002 alone): a compound tag kept in an item component.
package net.minecraft;

public record class_9279(class_2487 tag) {
    public class_2487 method_57461() {
        return tag.method_10553();
    }
}
