// Stand-in for Forge's TickEvent: posted on the game bus as the client ticks.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public static class ClientTickEvent extends TickEvent {
        /** After the client's tick. */
        public static class Post extends ClientTickEvent {
        }
    }
}
