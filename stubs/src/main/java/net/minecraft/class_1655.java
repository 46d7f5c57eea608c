// Stand-in for the game's Npc under its intermediary name (used by 002 alone): a marker of villager-like mobs.
package net.minecraft;

public interface class_1655 {
}
