// Stand-in for Minecraft's LootTable: its pools, which the parts read by reflection.
package net.minecraft.world.level.storage.loot;

import java.util.List;

public class LootTable {
    private final List<Object> pools = List.of();
}
