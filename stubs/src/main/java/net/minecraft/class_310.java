// Stand-in for the game's Minecraft client under its intermediary name (used by 002 alone): its level, mouse, window, buffers and entity renderer; ticks.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** The client's world; null until one is loaded. */
    public class_1937 field_1687;
    public final Mouse field_1729 = new Mouse();
    public Window window = new Window();
    public class_898 entityRenderer = new class_898();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public Window method_22683() {
        return window;
    }

    public RenderBuffers method_22940() {
        return renderBuffers;
    }

    public class_898 method_1561() {
        return entityRenderer;
    }

    /** One client tick, ended as the game ends it: the end-of-tick callbacks run. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** The cursor, in window pixels. */
    public static class Mouse {
        public double x;
        public double y;

        public double method_1603() {
            return x;
        }

        public double method_1604() {
            return y;
        }
    }

    /** A window of 854 x 480 pixels at GUI scale 2; it is never opened, so its GLFW handle is a non-zero dummy. */
    public static class Window {
        public long method_4490() {
            return 1L;
        }

        public int method_4480() {
            return 854;
        }

        public int method_4507() {
            return 480;
        }

        public int method_4486() {
            return 427;
        }

        public int method_4502() {
            return 240;
        }
    }

    /** The buffers drawn into; nothing is drawn here. */
    public static class RenderBuffers {
        private final class_4597.class_4598 bufferSource = new class_4597.class_4598();

        public class_4597.class_4598 method_23000() {
            return bufferSource;
        }
    }
}
