// Stand-in for Minecraft's LootTable: pools of weighted item entries, read from a loot table file and rolled plainly.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * Pool and entry conditions are never read, so every item entry can drop, whereas Minecraft tests
 * them before an entry can drop.
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<LootPool> pools;

    public LootTable(List<LootPool> pools) {
        this.pools = pools;
    }

    /** The file's pools with their rolls and "minecraft:item" entries (name, weight, the set_count function); other kinds are left out. */
    public static LootTable fromJson(JsonObject json) {
        List<LootPool> pools = new ArrayList<>();
        for (JsonElement pool : array(json, "pools")) {
            List<LootPoolSingletonContainer> entries = new ArrayList<>();
            for (JsonElement element : array(pool.getAsJsonObject(), "entries")) {
                JsonObject entry = element.getAsJsonObject();
                List<LootItemFunction> functions = new ArrayList<>();
                for (JsonElement function : array(entry, "functions")) {
                    if (ResourceLocation.parse(function.getAsJsonObject().get("function").getAsString()).getPath().equals("set_count")) {
                        functions.add(new SetItemCountFunction(NumberProvider.of(function.getAsJsonObject().get("count"))));
                    }
                }
                if (ResourceLocation.parse(entry.get("type").getAsString()).getPath().equals("item")) {
                    entries.add(new LootItem(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString())),
                            entry.has("weight") ? entry.get("weight").getAsInt() : 1, functions.toArray(LootItemFunction[]::new)));
                }
            }
            pools.add(new LootPool(NumberProvider.of(pool.getAsJsonObject().get("rolls")), entries.toArray(LootPoolSingletonContainer[]::new)));
        }
        return new LootTable(pools);
    }

    private static JsonArray array(JsonObject json, String key) {
        return json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
    }

    /** Each pool's rolls, with the level's random numbers. */
    public List<ItemStack> getRandomItems(LootParams params) {
        // Stacks come back as rolled, while Minecraft also applies the table's own functions and
        // splits stacks above an item's max stack size.
        List<ItemStack> items = new ArrayList<>();
        pools.forEach(pool -> pool.addRandomItems(items, params.getLevel().getRandom()));
        return items;
    }

    public List<ItemStack> m_287195_(LootParams params) {
        return getRandomItems(params);
    }
}
