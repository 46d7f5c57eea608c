// Stand-in for the game's NeutralMob under its intermediary name (used by 002 alone): a marker of mobs angered only when provoked.
package net.minecraft;

public interface class_5354 {
}
