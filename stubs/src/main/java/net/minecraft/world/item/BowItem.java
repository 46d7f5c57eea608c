// Stand-in for Minecraft's BowItem: a bow; its drawing and shooting are not rebuilt.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }
}
