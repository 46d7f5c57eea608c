// Stand-in for Minecraft's SetItemCountFunction: sets a loot stack's count.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * No add mode or conditions, both of which Minecraft's function reads.
 */
public class SetItemCountFunction implements LootItemFunction {
    private NumberProvider value;

    public SetItemCountFunction(NumberProvider value) {
        this.value = value;
    }

    @Override
    public ItemStack apply(ItemStack stack, RandomSource random) {
        stack.setCount(value.getInt(random));
        return stack;
    }
}
