// Stand-in for Minecraft's Ingredient: matches stacks of the given items.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public static Ingredient of(ItemStack... items) {
        return new Ingredient(items);
    }

    @Override
    public boolean test(ItemStack stack) {
        // Empty ingredients match nothing here; Minecraft's match empty stacks.
        return stack != null && Arrays.stream(items).anyMatch(item -> !stack.isEmpty() && stack.is(item.getItem()));
    }
}
