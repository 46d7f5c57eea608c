// Stand-in for Minecraft's CrossbowItem: a crossbow; its loading and shooting are not rebuilt.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
