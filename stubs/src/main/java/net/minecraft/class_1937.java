// Stand-in for the game's Level under its intermediary name (used by 002 alone): the client's world and its clock.
package net.minecraft;

public class class_1937 {
    public long gameTime;

    public long method_8510() {
        return gameTime;
    }
}
