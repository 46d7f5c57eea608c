/*
 * Defines two client key mappings under one category: left shift for showing the interaction chain
 * and O for opening the config screen. Both are registered with Forge when
 * RegisterKeyMappingsEvent fires on the client mod bus. The two query helpers read the keys
 * differently: one polls whether the key is currently held, the other takes one queued press at a
 * time. ClientKeyHandler and KeyinputEvent call the second helper to decide when to open the
 * config screen.
 */
package org.obdanix.yee.onekeyminer_chainable_visual.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * 按键绑定注册（客户端专用）
 * 仅在客户端的 MOD 总线上注册，避免在 server 端加载
 */
@Mod.EventBusSubscriber(modid = "onekeyminer_chainable_visual", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBindings {

    // 显示交互链路按键
    public static final KeyMapping SHOW_INTERACTION_KEY = new KeyMapping(
        "key.onekeyminer_chainable_visual.show_interaction",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_LEFT_SHIFT,
        "key.categories.onekeyminer_chainable_visual"
    );
    
    // 打开配置界面按键
    public static final KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
        "key.onekeyminer_chainable_visual.open_config",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_O,
        "key.categories.onekeyminer_chainable_visual"
    );

    /**
     * Registration lets the keys show up in the controls menu and be rebound; until it happens
     * they are never bound to input.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(SHOW_INTERACTION_KEY);
        event.register(OPEN_CONFIG_KEY);
    }
    
    /**
     * 检查交互链路按键是否按下
     */
    public static boolean isShowInteractionKeyPressed() {
        // isDown reports the held state and consumes nothing, so repeated calls within one tick
        // all return the same answer.
        return SHOW_INTERACTION_KEY.isDown();
    }
    
    /**
     * 检查配置界面按键是否按下
     */
    public static boolean wasOpenConfigKeyPressed() {
        // consumeClick returns true once for each queued press and decrements the queue, so a
        // single press satisfies only the first caller.
        return OPEN_CONFIG_KEY.consumeClick();
    }
}
