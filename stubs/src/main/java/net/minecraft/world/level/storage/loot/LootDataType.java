// Stand-in for Minecraft's LootDataType: a kind of loot data and its folder.
package net.minecraft.world.level.storage.loot;

public record LootDataType(String directory) {
    public static final LootDataType TABLE = new LootDataType("loot_tables");
    public static final LootDataType f_278413_ = TABLE;
}
