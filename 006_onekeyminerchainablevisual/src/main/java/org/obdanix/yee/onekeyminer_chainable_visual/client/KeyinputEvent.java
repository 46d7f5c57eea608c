/*
 * Opens the config screen as soon as a key input event arrives, instead of waiting for the next
 * tick. The listener is attached to InputEvent.Key's own bus during client setup, which happens on
 * the mod bus. It takes presses from the same open-config key as ClientKeyHandler, so each press
 * is handled by whichever check runs first.
 */
package org.obdanix.yee.onekeyminer_chainable_visual.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "onekeyminer_chainable_visual", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyinputEvent {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The listener is added once, at client setup; from then on onKeyInput runs for every key
        // event, including keys unrelated to this mod.
        InputEvent.Key.BUS.addListener(KeyinputEvent::onKeyInput);
    }

    public static void onKeyInput(InputEvent.Key event) {
        // consumeClick takes at most one queued press here, so several fast presses can still
        // leave some for the tick handler.
        if (KeyBindings.wasOpenConfigKeyPressed()) {
          Minecraft minecraft = Minecraft.getInstance();
          if (minecraft.screen == null) {
              minecraft.setScreen(new ModernConfigScreen(null));
          }
        }
    }
}
