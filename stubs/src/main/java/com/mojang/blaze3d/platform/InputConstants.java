// Stand-in for Mojang's InputConstants: the kinds of input a key mapping is bound to.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        /** A keyboard key, by its GLFW key code. */
        KEYSYM
    }
}
