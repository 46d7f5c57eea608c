// Stand-in for the game's ResourceLocation under its intermediary name (used by 002 alone): a namespaced id.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** The id, "minecraft" when no namespace is given; null when either part has a character ids may not hold. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
