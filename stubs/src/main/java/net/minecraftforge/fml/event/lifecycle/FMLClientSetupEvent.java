// Stand-in for Forge FML's FMLClientSetupEvent: posted on each mod bus once the client starts.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
