/*
 * Reads player-defined piglin trades from piglin_trades.json in the given config directory and
 * registers each valid one with PiglinTradeManager under its result item. When the file is absent
 * it writes a default file with three example trades instead of reading anything. Each array entry
 * is parsed on its own: getItemFromString turns item ids into registry items, the fields become a
 * PiglinTrade, and a bad entry is logged by its index without stopping the others.
 */
package org.obdanix.yee.pjwto.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.obdanix.yee.pjwto.Constants;
import org.obdanix.yee.pjwto.trading.PiglinTrade;
import org.obdanix.yee.pjwto.trading.PiglinTradeManager;

public class PiglinTradeConfig {
    /**
     * Pretty printing keeps the generated default file readable for hand editing; the same
     * instance also does the parsing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE_NAME = "piglin_trades.json";

    public static void loadConfig(File configDir) {
        Path configPath = Paths.get(configDir.getAbsolutePath(), CONFIG_FILE_NAME);

        // On a first run the defaults are written and the method returns without reading them, so
        // no custom trades are registered until a later load finds the file.
        if (!Files.exists(configPath)) {
            createDefaultConfig(configPath);
            return;
        }

        try (FileReader reader = new FileReader(configPath.toFile())) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            loadCustomTrades(json);
            Constants.LOG.info("Loaded piglin trade config from {}", configPath);
        } catch (IOException e) {
            Constants.LOG.error("Failed to load piglin trade config", e);
            // On a read error the defaults are written only where the file is gone, so what it
            // held is kept.
            if (!Files.exists(configPath)) {
                createDefaultConfig(configPath);
            }
        }
    }

    /**
     * Builds the JSON by hand with the same eight keys that parseTradeFromJson reads, so the file
     * it writes loads back without missing fields.
     */
    private static void createDefaultConfig(Path configPath) {
        JsonObject config = new JsonObject();
        config.addProperty("_comment", "Piglin trading configuration. Define custom trades here.");

        JsonArray customTrades = new JsonArray();

        // Example trade: Gold ingot -> Diamond
        JsonObject diamondTrade = new JsonObject();
        diamondTrade.addProperty("result_item", "minecraft:diamond");
        diamondTrade.addProperty("result_count", 1);
        diamondTrade.addProperty("cost_a_item", "minecraft:gold_ingot");
        diamondTrade.addProperty("cost_a_count", 10);
        // An empty cost_b_item means no second cost; parseTradeFromJson then uses ItemStack.EMPTY
        // and ignores cost_b_count.
        diamondTrade.addProperty("cost_b_item", "");
        diamondTrade.addProperty("cost_b_count", 0);
        diamondTrade.addProperty("max_uses", 5);
        diamondTrade.addProperty("experience", 10);
        customTrades.add(diamondTrade);

        // Example trade: Gold ingot -> Netherite scrap
        JsonObject netheriteTrade = new JsonObject();
        netheriteTrade.addProperty("result_item", "minecraft:netherite_scrap");
        netheriteTrade.addProperty("result_count", 1);
        netheriteTrade.addProperty("cost_a_item", "minecraft:gold_ingot");
        netheriteTrade.addProperty("cost_a_count", 20);
        netheriteTrade.addProperty("cost_b_item", "");
        netheriteTrade.addProperty("cost_b_count", 0);
        netheriteTrade.addProperty("max_uses", 2);
        netheriteTrade.addProperty("experience", 20);
        customTrades.add(netheriteTrade);

        // Example trade: Multiple items required
        JsonObject complexTrade = new JsonObject();
        complexTrade.addProperty("result_item", "minecraft:enchanted_golden_apple");
        complexTrade.addProperty("result_count", 1);
        complexTrade.addProperty("cost_a_item", "minecraft:gold_ingot");
        complexTrade.addProperty("cost_a_count", 32);
        complexTrade.addProperty("cost_b_item", "minecraft:apple");
        complexTrade.addProperty("cost_b_count", 1);
        complexTrade.addProperty("max_uses", 1);
        complexTrade.addProperty("experience", 50);
        customTrades.add(complexTrade);

        config.add("custom_trades", customTrades);

        try {
            // The config directory may not exist yet; createDirectories makes it and any parents
            // and does nothing if it already exists. A write failure is only logged.
            Files.createDirectories(configPath.getParent());
            try (FileWriter writer = new FileWriter(configPath.toFile())) {
                GSON.toJson(config, writer);
            }
            Constants.LOG.info("Created default piglin trade config at {}", configPath);
        } catch (IOException e) {
            Constants.LOG.error("Failed to create default config", e);
        }
    }

    private static void loadCustomTrades(JsonObject config) {
        // An empty file (Gson answers null) or one without custom_trades registers nothing.
        if (config == null || !config.has("custom_trades")) {
            return;
        }

        JsonArray trades = config.getAsJsonArray("custom_trades");
        for (int i = 0; i < trades.size(); i++) {
            try {
                // Every step for one entry sits inside the try, so a non-object element, a missing
                // key (get returns null and the chained call throws) or a value of the wrong type
                // skips only that index.
                JsonObject tradeJson = trades.get(i).getAsJsonObject();
                PiglinTrade trade = parseTradeFromJson(tradeJson);
                // addCustomTrade needs the result item as its key, so it is resolved here
                // separately from the trade.
                Item resultItem = getItemFromString(tradeJson.get("result_item").getAsString());

                // parseTradeFromJson returns null when the result or first cost id does not
                // resolve; such an entry is dropped with only the lookup's own log line.
                if (trade != null && resultItem != null) {
                    PiglinTradeManager.addCustomTrade(resultItem, trade);
                    Constants.LOG.debug("Loaded custom trade for {}", BuiltInRegistries.ITEM.getKey(resultItem));
                }
            } catch (Exception e) {
                Constants.LOG.error("Failed to parse trade at index {}", i, e);
            }
        }
    }

    /**
     * All eight keys must be present, since a missing one throws and the caller handles it;
     * counts, uses and experience are taken as given, with no range check.
     */
    private static PiglinTrade parseTradeFromJson(JsonObject json) {
        String resultItemStr = json.get("result_item").getAsString();
        int resultCount = json.get("result_count").getAsInt();
        String costAItemStr = json.get("cost_a_item").getAsString();
        int costACount = json.get("cost_a_count").getAsInt();
        String costBItemStr = json.get("cost_b_item").getAsString();
        int costBCount = json.get("cost_b_count").getAsInt();
        int maxUses = json.get("max_uses").getAsInt();
        int experience = json.get("experience").getAsInt();

        Item resultItem = getItemFromString(resultItemStr);
        Item costAItem = getItemFromString(costAItemStr);
        // An empty id skips the lookup, and an id that fails to resolve also gives null; in both
        // cases the trade gets no second cost.
        Item costBItem = costBItemStr.isEmpty() ? null : getItemFromString(costBItemStr);

        if (resultItem == null || costAItem == null) {
            return null;
        }

        ItemStack result = new ItemStack(resultItem, resultCount);
        ItemStack costA = new ItemStack(costAItem, costACount);
        // In the default file, cost_b_item "minecraft:apple" with count 1 gives a one-apple second
        // cost, while "" gives ItemStack.EMPTY.
        ItemStack costB = costBItem != null ? new ItemStack(costBItem, costBCount) : ItemStack.EMPTY;

        return new PiglinTrade(costA, costB, result, maxUses, experience);
    }

    /**
     * Accepts "namespace:path" or a bare path, which gets the minecraft namespace. For example,
     * "diamond" becomes minecraft:diamond. Returns null for null, empty, malformed or unknown IDs.
     */
    private static Item getItemFromString(String itemStr) {
        if (itemStr == null || itemStr.isEmpty()) {
            return null;
        }

        try {
            String namespace, path;
            
            // Only the first colon splits: "minecraft:gold_ingot" gives namespace minecraft and
            // path gold_ingot, while "a:b:c" gives path "b:c", which tryBuild rejects because a
            // path may not contain a colon.
            if (itemStr.contains(":")) {
                String[] parts = itemStr.split(":", 2);
                namespace = parts[0];
                path = parts[1];
            } else {
                namespace = "minecraft";
                path = itemStr;
            }

            // tryBuild returns null instead of throwing when the characters are not allowed in a
            // resource location, such as upper-case letters.
            ResourceLocation location = ResourceLocation.tryBuild(namespace, path);
            
            if (location == null) {
                Constants.LOG.error("Invalid item ID format: {}", itemStr);
                return null;
            }

            // An id the registry does not hold throws here and is logged and answered with null below.
            return BuiltInRegistries.ITEM.getOptional(location).orElseThrow();
        } catch (Exception e) {
            Constants.LOG.error("Invalid item ID: {}", itemStr, e);
            return null;
        }
    }
}
