/*
 * Keeps a static map from each piglin bartering item to a weight and a count range.
 * initializeLootTable fills it once, guarded by a flag, and both of its branches use the
 * hard-coded table in loadFallbackData. parseLootTable instead reads a LootTable's private fields
 * by reflection, walking pools, then their entries, then each LootItem's item, weight and count
 * functions, and puts one entry per item. Readers use getLootEntry and isInLootTable on the live
 * map, or take a copy from getLootTable.
 */
package org.obdanix.yee.pjwto.data;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntry;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import org.obdanix.yee.pjwto.Constants;

public class PiglinLootData {
    
    public static final ResourceKey<LootTable> PIGLIN_BARTERING_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE, 
            ResourceLocation.tryBuild("minecraft", "gameplay/piglin_bartering")
    );
    
    /**
     * An item appears only once, so a later put for the same item replaces the earlier entry. Only
     * loadFallbackData and parseLootEntry write to it.
     */
    private static final Map<Item, LootEntry> LOOT_TABLE = new HashMap<>();
    /**
     * Set after the first load, so later calls return at once and the fallback data is not written
     * twice.
     */
    private static boolean initialized = false;
    
    public static void initializeLootTable(MinecraftServer server) {
        if (initialized) return;
        
        Constants.LOG.info("Initializing piglin loot table...");
        
        // Both branches load the fallback table, so the server argument changes only the log line.
        if (server == null) {
            Constants.LOG.info("No server instance provided, using fallback data");
            loadFallbackData();
        } else {
            Constants.LOG.info("Using fallback data for testing");
            loadFallbackData();
        }
        
        initialized = true;
        Constants.LOG.info("Successfully loaded {} items from piglin bartering loot table", LOOT_TABLE.size());
    }
    
    /**
     * Reads the private pools list of the LootTable by field name. If that field cannot be found
     * or read, the fallback data is added on top of any entries already put, since the map is not
     * cleared.
     */
    private static void parseLootTable(LootTable lootTable) {
        try {
            Field poolsField = LootTable.class.getDeclaredField("pools");
            poolsField.setAccessible(true);
            List<?> pools = (List<?>) poolsField.get(lootTable);
            
            for (Object pool : pools) {
                parsePool(pool);
            }
        } catch (Exception e) {
            Constants.LOG.error("Error parsing loot table pools", e);
            loadFallbackData();
        }
    }
    
    private static void parsePool(Object pool) {
        try {
            // The field is looked up on the pool's runtime class; a failure is logged at debug
            // level and only that pool is skipped.
            Field entriesField = pool.getClass().getDeclaredField("entries");
            entriesField.setAccessible(true);
            LootPoolEntry[] entries = (LootPoolEntry[]) entriesField.get(pool);
            
            for (LootPoolEntry entry : entries) {
                // Only single-result entries are parsed; other entry kinds are passed over.
                if (entry instanceof LootPoolSingletonContainer) {
                    parseLootEntry((LootPoolSingletonContainer) entry);
                }
            }
        } catch (Exception e) {
            Constants.LOG.debug("Error parsing loot pool", e);
        }
    }
    
    private static void parseLootEntry(LootPoolSingletonContainer entry) {
        try {
            // Among single entries only LootItem is read, as it holds one concrete item.
            if (entry instanceof LootItem) {
                LootItem lootItem = (LootItem) entry;
                Field itemField = LootItem.class.getDeclaredField("item");
                itemField.setAccessible(true);
                Item item = (Item) itemField.get(lootItem);
                
                // weight is declared on LootPoolSingletonContainer, so it is looked up on that
                // class rather than on LootItem; functions below is handled the same way.
                Field weightField = LootPoolSingletonContainer.class.getDeclaredField("weight");
                weightField.setAccessible(true);
                int weight = weightField.getInt(lootItem);
                
                // With no SetItemCountFunction the item keeps a count of exactly 1.
                int minCount = 1;
                int maxCount = 1;
                
                Field functionsField = LootPoolSingletonContainer.class.getDeclaredField("functions");
                functionsField.setAccessible(true);
                LootItemFunction[] functions = (LootItemFunction[]) functionsField.get(lootItem);
                
                for (LootItemFunction function : functions) {
                    if (function instanceof SetItemCountFunction) {
                        try {
                            Field valueField = SetItemCountFunction.class.getDeclaredField("value");
                            valueField.setAccessible(true);
                            NumberProvider numberProvider = (NumberProvider) valueField.get(function);
                            
                            // The provider is not evaluated; a fixed count range is used instead
                            minCount = 1;
                            // Whatever the provider holds, any item with a count function is
                            // stored as 1 to 4; a roll of 9 to 36 would read back with an average
                            // of 2.5.
                            maxCount = 4;
                        } catch (Exception e) {
                            Constants.LOG.debug("Could not parse count function for item: {}", BuiltInRegistries.ITEM.getKey(item));
                        }
                    }
                }
                
                // An item reached in more than one pool or entry keeps only the last entry read.
                LOOT_TABLE.put(item, new LootEntry(weight, minCount, maxCount));
                
                Constants.LOG.debug("Added loot entry: {} (weight: {}, count: {}-{})", 
                    BuiltInRegistries.ITEM.getKey(item), weight, minCount, maxCount);
            }
        } catch (Exception e) {
            Constants.LOG.debug("Error parsing loot entry", e);
        }
    }
    
    /**
     * Each call puts all seventeen items and replaces any entries for the same items; weights are
     * 1, 2, 4 or 8, and each range runs from minCount to maxCount.
     */
    private static void loadFallbackData() {
        Constants.LOG.info("Loading fallback piglin loot table data");
        
        LOOT_TABLE.put(Items.BOOK, new LootEntry(1, 1, 1));
        LOOT_TABLE.put(Items.IRON_BOOTS, new LootEntry(1, 1, 1));
        // Entries are keyed by Item alone, so POTION stands for every potion whatever its
        // contents.
        LOOT_TABLE.put(Items.POTION, new LootEntry(1, 1, 1));
        LOOT_TABLE.put(Items.SPLASH_POTION, new LootEntry(1, 1, 1));
        
        LOOT_TABLE.put(Items.IRON_NUGGET, new LootEntry(2, 9, 36));
        LOOT_TABLE.put(Items.ENDER_PEARL, new LootEntry(2, 2, 4));
        
        LOOT_TABLE.put(Items.STRING, new LootEntry(4, 3, 9));
        LOOT_TABLE.put(Items.QUARTZ, new LootEntry(4, 8, 16));
        
        LOOT_TABLE.put(Items.OBSIDIAN, new LootEntry(8, 1, 1));
        LOOT_TABLE.put(Items.CRYING_OBSIDIAN, new LootEntry(8, 1, 3));
        LOOT_TABLE.put(Items.FIRE_CHARGE, new LootEntry(8, 1, 1));
        LOOT_TABLE.put(Items.LEATHER, new LootEntry(8, 2, 4));
        LOOT_TABLE.put(Items.SOUL_SAND, new LootEntry(8, 2, 8));
        LOOT_TABLE.put(Items.NETHER_BRICK, new LootEntry(8, 2, 8));
        LOOT_TABLE.put(Items.SPECTRAL_ARROW, new LootEntry(8, 6, 12));
        LOOT_TABLE.put(Items.GRAVEL, new LootEntry(8, 8, 16));
        LOOT_TABLE.put(Items.BLACKSTONE, new LootEntry(8, 8, 16));
    }
    
    /**
     * Returns a new HashMap, so callers cannot change the shared map; the LootEntry objects are
     * shared but have only final fields.
     */
    public static Map<Item, LootEntry> getLootTable() {
        return new HashMap<>(LOOT_TABLE);
    }
    
    /**
     * Weight and count range for one item, fixed at construction.
     */
    public static class LootEntry {
        private final int weight;
        private final int minCount;
        private final int maxCount;
        
        public LootEntry(int weight, int minCount, int maxCount) {
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }
        
        public int getWeight() { return weight; }
        public int getMinCount() { return minCount; }
        public int getMaxCount() { return maxCount; }
        
        /**
         * Dividing by 2.0 keeps the half: iron nuggets with 9 and 36 give 22.5, where integer
         * division would give 22.
         */
        public double getAverageCount() {
            return (minCount + maxCount) / 2.0;
        }
    }
    
    /**
     * Returns null for an item not in the map, which includes every item before
     * initializeLootTable has run.
     */
    public static LootEntry getLootEntry(Item item) {
        return LOOT_TABLE.get(item);
    }
    
    public static boolean isInLootTable(Item item) {
        return LOOT_TABLE.containsKey(item);
    }
}
