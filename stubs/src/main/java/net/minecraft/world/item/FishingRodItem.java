// Stand-in for Minecraft's FishingRodItem: the rod whose use casts or reels in its player's hook.
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }
}
