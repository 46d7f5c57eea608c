// Stand-in for Minecraft's SmeltingRecipe: a furnace recipe from an ingredient to a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public record SmeltingRecipe(Ingredient ingredient, ItemStack result) {
    public boolean matches(SingleRecipeInput input) {
        return ingredient.test(input.item());
    }

    public ItemStack getResultItem(RegistryAccess registries) {
        return result;
    }
}
