// Stand-in for Minecraft's ElytraItem: wings worn in the chest slot for gliding.
package net.minecraft.world.item;

public class ElytraItem extends Item {
    public ElytraItem(Properties properties) {
        super(properties);
    }
}
