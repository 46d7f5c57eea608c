// Stand-in for Minecraft's LootPool: rolled a number of times, each roll picking one entry by weight.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * Ignores pool conditions, bonus rolls and luck-based quality, all of which Minecraft's pool
 * applies.
 */
public class LootPool {
    private final NumberProvider rolls;
    private final LootPoolSingletonContainer[] entries;

    public LootPool(NumberProvider rolls, LootPoolSingletonContainer[] entries) {
        this.rolls = rolls;
        this.entries = entries;
    }

    public void addRandomItems(List<ItemStack> items, RandomSource random) {
        int total = 0;
        for (LootPoolSingletonContainer entry : entries) {
            total += entry.getWeight();
        }
        for (int roll = rolls.getInt(random); roll > 0 && total > 0; roll--) {
            int pick = random.nextInt(total);
            for (LootPoolSingletonContainer entry : entries) {
                pick -= entry.getWeight();
                if (pick < 0) {
                    items.add(entry.createItemStack(random));
                    break;
                }
            }
        }
    }
}
