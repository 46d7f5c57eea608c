// Stand-in for Minecraft's RecipeManager: a server's recipes, found by type and input.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<SmeltingRecipe>> smelting = new ArrayList<>();

    public void addSmelting(RecipeHolder<SmeltingRecipe> recipe) {
        smelting.add(recipe);
    }

    public Optional<RecipeHolder<SmeltingRecipe>> getRecipeFor(RecipeType<SmeltingRecipe> type, SingleRecipeInput input, Level level) {
        return smelting.stream().filter(recipe -> recipe.value().matches(input)).findFirst();
    }
}
