// Stand-in for Minecraft's LootItem: a loot entry of one item.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;

public class LootItem extends LootPoolSingletonContainer {
    private Item item;
}
