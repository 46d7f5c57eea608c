// Stand-in for the game's LivingEntity under its intermediary name (used by 002 alone): attributes and equipment.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_1309(class_1299<?> type, class_1937 level) {
        super(type, level);
        type.attributes.forEach((attribute, base) -> attributes.put(attribute, new class_1324(base)));
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        // Only stores the stack; the game also runs equip handling, such as its sound.
        equipment.put(slot, stack);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }
}
