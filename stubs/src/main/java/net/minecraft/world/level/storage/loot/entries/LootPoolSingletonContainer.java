// Stand-in for Minecraft's LootPoolSingletonContainer: an entry with a weight and item functions.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer extends LootPoolEntry {
    protected int weight;
    protected LootItemFunction[] functions = new LootItemFunction[0];

    protected LootPoolSingletonContainer(int weight, LootItemFunction[] functions) {
        this.weight = weight;
        this.functions = functions;
    }

    public int getWeight() {
        return weight;
    }

    protected abstract ItemStack createStack();

    /** The entry's stack with its functions applied in order. */
    public ItemStack createItemStack(RandomSource random) {
        ItemStack stack = createStack();
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, random);
        }
        return stack;
    }
}
