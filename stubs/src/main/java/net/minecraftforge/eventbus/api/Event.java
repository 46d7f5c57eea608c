// Stand-in for Forge's Event: the parent of the events posted on Forge's buses.
package net.minecraftforge.eventbus.api;

public class Event {
}
