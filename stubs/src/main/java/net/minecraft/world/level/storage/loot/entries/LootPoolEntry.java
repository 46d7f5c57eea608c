// Stand-in for Minecraft's LootPoolEntry.
package net.minecraft.world.level.storage.loot.entries;

public abstract class LootPoolEntry {
}
