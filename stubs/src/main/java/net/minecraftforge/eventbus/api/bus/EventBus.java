// Stand-in for Forge EventBus 7's EventBus: the bus of one event type, whose listeners are added as functions.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class EventBus<T> {
    private final List<Consumer<T>> listeners = new ArrayList<>();

    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }

    /** Calls every listener, in the order they were added. */
    public void post(T event) {
        List.copyOf(listeners).forEach(listener -> listener.accept(event));
    }
}
