// Stand-in for Minecraft's Holder: a reference to a registry entry.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    /** As value(): what the holder refers to. */
    default T get() {
        return value();
    }

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
