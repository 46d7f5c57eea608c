// Stand-in for Minecraft's GuiGraphics: nothing is drawn; the text drawn is recorded, fills and lines are ignored.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** The text drawn, in order. */
    public final List<String> text = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void hLine(int x1, int x2, int y, int color) {
    }

    public void vLine(int x, int y1, int y2, int color) {
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        this.text.add(text.getString());
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        this.text.add(text.getString());
    }
}
