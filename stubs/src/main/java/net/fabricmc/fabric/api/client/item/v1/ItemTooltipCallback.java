// Stand-in for Fabric API's ItemTooltipCallback: called with an item's tooltip lines as they are built.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

@FunctionalInterface
public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = new Event<>(callbacks -> (stack, context, type, lines) -> {
        for (ItemTooltipCallback callback : callbacks) {
            callback.getTooltip(stack, context, type, lines);
        }
    });

    /** The context and tooltip type are the host's; the stand-in hands none. */
    void getTooltip(class_1799 stack, Object context, Object type, List<class_2561> lines);
}
