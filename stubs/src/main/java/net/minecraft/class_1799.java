// Stand-in for the game's ItemStack under its intermediary name (used by 002 alone): item, count and components; builds its tooltip.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;
    private final Map<class_9334.Type<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_57826(class_9334.Type<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9334.Type<T> type) {
        return (T) components.get(type);
    }

    public <T> class_1799 set(class_9334.Type<T> type, T value) {
        components.put(type, value);
        return this;
    }

    /** The client building the stack's tooltip: the lines the tooltip callbacks add. */
    public List<class_2561> getTooltipLines() {
        List<class_2561> lines = new ArrayList<>();
        ItemTooltipCallback.EVENT.invoker().getTooltip(this, null, null, lines);
        return lines;
    }
}
