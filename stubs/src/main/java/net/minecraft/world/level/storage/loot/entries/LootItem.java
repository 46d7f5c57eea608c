// Stand-in for Minecraft's LootItem: a loot entry of one item.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/**
 * Has no quality, so luck never changes its weight, unlike Minecraft.
 */
public class LootItem extends LootPoolSingletonContainer {
    private Item item;

    public LootItem(Item item, int weight, LootItemFunction[] functions) {
        super(weight, functions);
        this.item = item;
    }

    @Override
    protected ItemStack createStack() {
        return new ItemStack(item);
    }
}
