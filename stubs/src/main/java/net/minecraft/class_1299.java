// Stand-in for the game's EntityType under its intermediary name (used by 002 alone): id, category, size, base attributes and a factory, for a few mobs.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    /**
     * Holds only the eight types registered below, so other game ids find nothing in method_5898.
     */
    private static final Map<class_2960, class_1299<?>> BY_ID = new HashMap<>();
    /** The attributes' order in the base values given to {@link #register}. */
    private static final List<class_6880<class_1320>> ATTRIBUTES = List.of(class_5134.field_23716, class_5134.field_23721,
            class_5134.field_23719, class_5134.field_23724, class_5134.field_23717, class_5134.field_23718, class_5134.field_23722);

    static {
        // health, attack, speed, armor, follow range, knockback resistance, attack knockback; NaN: the mob has none
        register("zombie", class_1588::new, class_1311.field_6302, 0.6F, 1.95F, 20, 3, 0.23, 2, 35, 0);
        register("enderman", Enderman::new, class_1311.field_6302, 0.6F, 2.9F, 40, 7, 0.3, 0, 64, 0);
        register("cow", class_1429::new, class_1311.field_6294, 0.9F, 1.4F, 10, Double.NaN, 0.2, 0, 16, 0);
        register("wolf", Wolf::new, class_1311.field_6294, 0.6F, 0.85F, 8, 4, 0.3, 0, 16, 0);
        register("cod", class_1309::new, class_1311.field_6300, 0.5F, 0.3F, 3, Double.NaN, 0.7, 0, 16, 0);
        register("bat", class_1309::new, class_1311.field_6303, 0.5F, 0.9F, 6, Double.NaN, 0.1, 0, 16, 0);
        register("villager", Villager::new, class_1311.field_17715, 0.6F, 1.95F, 20, Double.NaN, 0.5, 0, 48, 0);
        register("boat", class_1297::new, class_1311.field_17715, 1.375F, 0.5625F);
    }

    private final BiFunction<class_1299<T>, class_1937, T> factory;
    private final class_1311 category;
    final float width;
    final float height;
    /**
     * Base attribute values live on the type here, where the game keeps them in a separate
     * default-attribute table.
     */
    final Map<class_6880<class_1320>, Double> attributes = new LinkedHashMap<>();

    private class_1299(BiFunction<class_1299<T>, class_1937, T> factory, class_1311 category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> void register(String id, BiFunction<class_1299<T>, class_1937, T> factory,
            class_1311 category, float width, float height, double... bases) {
        class_1299<T> type = new class_1299<>(factory, category, width, height);
        for (int i = 0; i < bases.length; i++) {
            if (!Double.isNaN(bases[i])) {
                type.attributes.put(ATTRIBUTES.get(i), bases[i]);
            }
        }
        BY_ID.put(class_2960.method_12829(id), type);
    }

    public static Optional<class_1299<?>> method_5898(String id) {
        class_2960 key = class_2960.method_12829(id);
        return Optional.ofNullable(key == null ? null : BY_ID.get(key));
    }

    /**
     * Always builds the entity and ignores the level; the game's create returns null when the
     * type's feature flags are disabled there.
     */
    public T method_5883(class_1937 level) {
        return factory.apply(this, level);
    }

    public class_1311 method_5891() {
        return category;
    }

    private static final class Wolf extends class_1429 implements class_5354 {
        Wolf(class_1299<?> type, class_1937 level) {
            super(type, level);
        }
    }

    private static final class Enderman extends class_1588 implements class_5354 {
        Enderman(class_1299<?> type, class_1937 level) {
            super(type, level);
        }
    }

    private static final class Villager extends class_1309 implements class_1655 {
        Villager(class_1299<?> type, class_1937 level) {
            super(type, level);
        }
    }
}
