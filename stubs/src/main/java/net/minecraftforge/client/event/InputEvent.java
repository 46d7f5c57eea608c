// Stand-in for Forge's InputEvent: the client's input, each kind with its own bus.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public class InputEvent {
    /** A key went down; posted after the key mappings bound to it counted the press. */
    public static class Key extends InputEvent {
        public static final EventBus<Key> BUS = new EventBus<>();
    }
}
