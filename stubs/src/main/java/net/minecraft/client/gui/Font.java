// Stand-in for Minecraft's Font: the client's text font; text is neither measured nor drawn here.
package net.minecraft.client.gui;

public class Font {
}
