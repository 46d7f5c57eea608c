// Stand-in for Minecraft's client: the open screen, the registered key mappings, key presses and client ticks, the local player once one plays; nothing is drawn.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The window's size in GUI units: 1920 x 1080 at a GUI scale of 3. */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 360;

    public Screen screen;
    public LocalPlayer player;
    public final Font font = new Font();
    /** The mappings that RegisterKeyMappingsEvent registered. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Shows the screen (null: none), sized to the window and laid out by its init(). */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }

    /**
     * The host's key-down flow: the open screen sees the key first, each mapping bound to it is held
     * and counts a press, then InputEvent.Key is posted.
     */
    public void pressKey(int key) {
        if (screen != null) {
            screen.keyPressed(key, 0, 0);
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key == key) {
                mapping.down = true;
                mapping.clickCount++;
            }
        }
        InputEvent.Key.BUS.post(new InputEvent.Key());
    }

    /** The host's key-up flow: the mappings bound to the key are no longer held. */
    public void releaseKey(int key) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key == key) {
                mapping.down = false;
            }
        }
    }

    /** One client tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent.Post());
    }
}
