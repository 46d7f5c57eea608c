// Stand-in for Minecraft's LootPoolSingletonContainer: an entry with a weight and item functions.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer extends LootPoolEntry {
    protected int weight;
    protected LootItemFunction[] functions = new LootItemFunction[0];
}
