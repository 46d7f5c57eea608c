// Stand-in for the game's Tag under its intermediary name (used by 002 alone): the common type of compound and list tags.
package net.minecraft;

public interface class_2520 {
}
