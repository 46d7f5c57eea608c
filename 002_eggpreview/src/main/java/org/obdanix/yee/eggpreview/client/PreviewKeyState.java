package org.obdanix.yee.eggpreview.client;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/** 保存客户端每 tick 轮询到的左右 Shift 键状态 */
public class PreviewKeyState {
    private static boolean shiftHeld;
    public static Object KEY_MAPPING = null;

    public static void clientTick() {
        var window = class_310.method_1551().method_22683();
        long handle = window.method_4490();
        boolean left = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS;
        boolean right = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
        // shiftHeld is true while either Shift is held; shouldSkip inverts it before returning.
        shiftHeld = (left || right);
    }

    /** 返回 true 表示当前未按住任一 Shift 键 */
    public static boolean shouldSkip() {
        // Polls again on demand so the answer is current between ticks. Any failure keeps the last
        // tick's value.
        try {
            clientTick();
        } catch (Throwable ignored) {
        }
        return !shiftHeld;
    }
}
