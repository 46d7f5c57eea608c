// Stand-in for the game's BakedModel under its intermediary name (used by 002 alone): models are not rebuilt.
package net.minecraft;

public interface class_1087 {
}
