// Stand-in for Minecraft's GameRules: registered rules with defaults, and one set of values per server.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<Key<?>, Type<?>> RULES = new LinkedHashMap<>();
    private final Map<Key<?>, Value<?>> values = new HashMap<>();

    public GameRules() {
        RULES.forEach((key, type) -> values.put(key, type.create()));
    }

    public static <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (RULES.putIfAbsent(key, type) != null) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        // Makes a missing value from its type here; Minecraft's just reads its map.
        return (T) values.computeIfAbsent(key, k -> RULES.get(k).create());
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).get();
    }

    public record Key<T extends Value<T>>(String id, Category category) {
    }

    public enum Category {
        PLAYER,
        MOBS,
        SPAWNING,
        DROPS,
        UPDATES,
        CHAT,
        MISC
    }

    public record Type<T extends Value<T>>(Supplier<T> factory) {
        T create() {
            return factory.get();
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        IntegerValue(int value) {
            this.value = value;
        }

        public static Type<IntegerValue> create(int defaultValue) {
            return new Type<>(() -> new IntegerValue(defaultValue));
        }

        public int get() {
            return value;
        }

        public void set(int value, MinecraftServer server) {
            // The server is ignored and no change callback runs, unlike Minecraft's, which calls
            // onChanged.
            this.value = value;
        }
    }
}
