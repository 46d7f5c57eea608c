// Stand-in for Minecraft's ItemPredicate: which items a condition accepts (any, where none is named).
package net.minecraft.advancements.critereon;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemPredicate(List<Item> items) {
    /**
     * Checks only the item; Minecraft's predicate also tests count, components and sub-predicates.
     */
    public boolean test(ItemStack stack) {
        return items.isEmpty() || items.contains(stack.getItem());
    }

    public static class Builder {
        private List<Item> items = List.of();

        public static Builder item() {
            return new Builder();
        }

        public Builder of(ItemLike... items) {
            this.items = java.util.Arrays.stream(items).map(ItemLike::asItem).toList();
            return this;
        }

        public ItemPredicate build() {
            return new ItemPredicate(items);
        }
    }
}
