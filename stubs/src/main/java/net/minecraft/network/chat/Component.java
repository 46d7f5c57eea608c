// Stand-in for Minecraft's Component: chat text, literal or a translation key shown through the lang files.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    /** A copy that can be appended to. */
    MutableComponent copy();

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
