// Stand-in for Minecraft's RecipeManager: a server's recipes (the game's own smelting of sand and iron ore), found by type and input.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<SmeltingRecipe>> smelting = new ArrayList<>();

    /**
     * Starts with two recipes; Minecraft's starts empty until data loads.
     */
    public RecipeManager() {
        addSmelting(new RecipeHolder<>(ResourceLocation.withDefaultNamespace("glass"),
                new SmeltingRecipe(Ingredient.of(new ItemStack(Items.SAND)), new ItemStack(Items.GLASS))));
        addSmelting(new RecipeHolder<>(ResourceLocation.withDefaultNamespace("iron_ingot_from_smelting_iron_ore"),
                new SmeltingRecipe(Ingredient.of(new ItemStack(Items.IRON_ORE)), new ItemStack(Items.IRON_INGOT))));
    }

    public void addSmelting(RecipeHolder<SmeltingRecipe> recipe) {
        smelting.add(recipe);
    }

    /**
     * Ignores type and level, searching smelting only, unlike Minecraft's lookup by type.
     */
    public Optional<RecipeHolder<SmeltingRecipe>> getRecipeFor(RecipeType<SmeltingRecipe> type, SingleRecipeInput input, Level level) {
        return smelting.stream().filter(recipe -> recipe.value().matches(input)).findFirst();
    }
}
