/*
 * Once per client tick, takes one pending press of the open-config key and opens the main config
 * screen with no parent screen, but only when no other screen is open. KeyinputEvent consumes
 * presses of the same key, so whichever handler runs first takes a given press.
 */
package org.obdanix.yee.onekeyminer_chainable_visual.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端按键处理
 * 监听配置界面快捷键
 */
@Mod.EventBusSubscriber(modid = "onekeyminer_chainable_visual", value = Dist.CLIENT)
public class ClientKeyHandler {
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        // 检测到按键按下，打开配置主界面
        if (KeyBindings.wasOpenConfigKeyPressed()) {
            Minecraft mc = Minecraft.getInstance();
            // The press has already been consumed at this point, so pressing the key while a
            // screen is open is simply dropped.
            if (mc.screen == null) {
                mc.setScreen(new ModernConfigScreen(null));
            }
        }
    }
}
