// Stand-in for the game's CompoundTag under its intermediary name (used by 002 alone): named values, strings, numbers, compounds and lists.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    public class_2487 put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /** Whether the key holds a value of the tag type: 8 string, 9 list, 10 compound, 99 any number. */
    public boolean method_10573(String key, int type) {
        Object value = values.get(key);
        return switch (type) {
            case 8 -> value instanceof String;
            case 9 -> value instanceof class_2499;
            case 10 -> value instanceof class_2487;
            case 99 -> value instanceof Number;
            default -> false;
        };
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** The list under the key, if its entries are of the tag type (10: compounds); else an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (type != 10 || list.stream().allMatch(class_2487.class::isInstance))) {
            return list;
        }
        return new class_2499();
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, copy(value)));
        return copy;
    }

    private static Object copy(Object value) {
        if (value instanceof class_2487 compound) {
            return compound.method_10553();
        }
        if (value instanceof class_2499 list) {
            class_2499 copy = new class_2499();
            list.forEach(tag -> copy.add((class_2520) copy(tag)));
            return copy;
        }
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && values.equals(compound.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
