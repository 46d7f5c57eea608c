// Stand-in for the game's BuiltInRegistries under its intermediary name (used by 002 alone): the items, with a spawn egg per mob.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class class_7923 {
    public static final Registry<class_1792> field_41178 = new Registry<>();

    static {
        for (String id : List.of("stick", "iron_sword", "shield", "iron_boots", "iron_leggings", "iron_chestplate", "iron_helmet", "wolf_armor")) {
            field_41178.register(id, new class_1792());
        }
        for (String mob : List.of("zombie", "enderman", "cow", "wolf", "cod", "bat", "villager")) {
            field_41178.register(mob + "_spawn_egg", new class_1826(class_1299.method_5898(mob).orElseThrow()));
        }
    }

    private class_7923() {
    }

    /** Entries by id. */
    public static final class Registry<T> {
        private final Map<class_2960, T> entries = new HashMap<>();

        public void register(String id, T entry) {
            entries.put(class_2960.method_12829(id), entry);
        }

        public Optional<T> method_17966(class_2960 id) {
            return Optional.ofNullable(entries.get(id));
        }
    }
}
