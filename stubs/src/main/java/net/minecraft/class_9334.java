// Stand-in for the game's DataComponents under its intermediary name (used by 002 alone): the item components 002 reads.
package net.minecraft;

public final class class_9334 {
    public static final Type<class_9279> field_49628 = new Type<>("minecraft:custom_data");
    public static final Type<class_9279> field_49609 = new Type<>("minecraft:entity_data");

    private class_9334() {
    }

    /** A component type, naming the type of its value. */
    public record Type<T>(String id) {
    }
}
