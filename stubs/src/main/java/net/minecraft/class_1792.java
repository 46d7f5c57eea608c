// Stand-in for the game's Item under its intermediary name (used by 002 alone).
package net.minecraft;

public class class_1792 {
}
