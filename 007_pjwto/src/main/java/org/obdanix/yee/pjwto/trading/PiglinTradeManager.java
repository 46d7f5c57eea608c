package org.obdanix.yee.pjwto.trading;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.obdanix.yee.pjwto.Constants;
import org.obdanix.yee.pjwto.data.PiglinLootData;

/**
 * Main manager for piglin gold-for-items bartering system
 */
public class PiglinTradeManager {

    // Custom trade configurations (optional additional trades)
    private static final Map<Item, PiglinTrade> CUSTOM_TRADES = new HashMap<>();

    /**
     * Calling this twice puts the same keys again, so the custom trade count stays the same.
     */
    public static void init() {
        // Initialize data collectors
        loadCustomTrades();
        // The entry count logged below comes from this build without a server. The table is
        // initialized again with the running server on start.
        PiglinLootData.initializeLootTable(null); // Will be called again with proper server

        Constants.LOG.info("Piglin trading system initialized with {} loot entries and {} custom trades",
                PiglinLootData.getLootTable().size(), CUSTOM_TRADES.size());
    }

    /**
     * Initialize loot table with server context (called when world loads)
     */
    public static void initializeLootTable(MinecraftServer server) {
        PiglinLootData.initializeLootTable(server);
        Constants.LOG.info("Piglin loot table initialized with {} entries", PiglinLootData.getLootTable().size());
    }

    /**
     * Load the default custom trades
     */
    private static void loadCustomTrades() {
        // Add some special trades that vanilla piglins don't have
        addCustomTrade(Items.DIAMOND, new PiglinTrade(
            new ItemStack(Items.GOLD_INGOT, 10), // cost
            ItemStack.EMPTY, // costB (empty for single item trades)
            new ItemStack(Items.DIAMOND, 1), // result
            5, // maxUses
            10 // experience
        ));

        addCustomTrade(Items.NETHERITE_SCRAP, new PiglinTrade(
            new ItemStack(Items.GOLD_INGOT, 20),
            ItemStack.EMPTY,
            new ItemStack(Items.NETHERITE_SCRAP, 1),
            2,
            20
        ));
    }

    /**
     * Add a custom trade to the system
     */
    public static void addCustomTrade(Item item, PiglinTrade trade) {
        // Trades are keyed by item, so a second trade for the same item replaces the first.
        CUSTOM_TRADES.put(item, trade);
    }

    /**
     * Generate trade offers for a piglin from the loot table and custom trades
     */
    public static MerchantOffers generateTrades(Piglin piglin, ServerPlayer player) {
        // A fresh list is built on every call, so uses spent on an offer do not carry over to the
        // next opening of the menu.
        MerchantOffers offers = new MerchantOffers();

        Constants.LOG.info("Generating trades for piglin, loot table size: {}, custom trades: {}",
                PiglinLootData.getLootTable().size(), CUSTOM_TRADES.size());

        // Add trades based on loot table
        addLootTableTrades(offers, piglin, player);

        // Add custom trades
        addCustomTrades(offers);

        // Sort trades by price (cheapest first)
        sortTradesByGoldCost(offers);

        Constants.LOG.info("Generated {} total trades for piglin", offers.size());
        return offers;
    }

    /**
     * Add trades generated from the loot table
     */
    private static void addLootTableTrades(MerchantOffers offers, Piglin piglin, ServerPlayer player) {
        Map<Item, PiglinLootData.LootEntry> lootTable = PiglinLootData.getLootTable();

        // Only the loot trades are skipped here; the caller still adds the custom trades.
        if (lootTable.isEmpty()) {
            Constants.LOG.warn("Piglin loot table is empty, no trades will be generated");
            return;
        }

        for (Map.Entry<Item, PiglinLootData.LootEntry> entry : lootTable.entrySet()) {
            Item item = entry.getKey();
            PiglinLootData.LootEntry lootEntry = entry.getValue();

            // Calculate gold cost based on item weight (higher weight = cheaper trade)
            int goldCost = calculateGoldCost(lootEntry.getWeight());
            // The average is rounded up and never goes below one: 2.5 gives 3 and 0 gives 1.
            int itemCount = Math.max(1, (int) Math.ceil(lootEntry.getAverageCount()));

            // Create trade offer using vanilla's ItemCost system
            ItemCost cost = new ItemCost(Items.GOLD_INGOT, goldCost);
            ItemStack result = new ItemStack(item, itemCount);

            // Weight drives cost, uses and XP together. Weight 1 gives 15 gold, 3 uses and 10 XP;
            // weight 8 gives 1 gold, 12 uses and 5 XP.
            MerchantOffer offer = new MerchantOffer(
                cost,                    // costA
                Optional.empty(),        // costB (empty for single item trades)
                result,                  // result
                getMaxUses(lootEntry.getWeight()),  // maxUses (higher weight = more trades available)
                getExperience(lootEntry.getWeight()), // xp
                0.2f                     // priceMultiplier
            );

            offers.add(offer);
            Constants.LOG.debug("Added loot table trade: {} x{} for {} gold ingots",
                    BuiltInRegistries.ITEM.getKey(item), itemCount, goldCost);
        }
    }

    /**
     * Add custom trades
     */
    private static void addCustomTrades(MerchantOffers offers) {
        for (PiglinTrade trade : CUSTOM_TRADES.values()) {
            // Create ItemCostB only if costB is not empty
            ItemStack costBStack = trade.getCostB();
            ItemCost costA = new ItemCost(trade.getCostA().getItem(), trade.getCostA().getCount());
            // A second cost is attached only when costB holds items, matching the single-cost form
            // used for loot trades.
            Optional<ItemCost> costB = costBStack.isEmpty() ? Optional.empty() :
                Optional.of(new ItemCost(costBStack.getItem(), costBStack.getCount()));

            MerchantOffer offer = new MerchantOffer(
                costA,
                costB,
                trade.getResult(),
                trade.getMaxUses(),
                trade.getExperience(),
                0.2f  // priceMultiplier
            );

            offers.add(offer);
            Constants.LOG.debug("Added custom trade: {} for {} gold ingots + {}",
                    BuiltInRegistries.ITEM.getKey(trade.getResult().getItem()),
                    trade.getCostA().getCount(),
                    costBStack.isEmpty() ? "nothing" : BuiltInRegistries.ITEM.getKey(costBStack.getItem()));
        }
    }

    /**
     * Calculate how much gold a player must give for an item
     */
    private static int calculateGoldCost(int weight) {
        // Higher weight (more likely item) = easier trade (less gold)
        int maxWeight = 8;
        int minCost = 1;
        // Integer division truncates, so weight 4 gives 16 - 60/8 = 16 - 7 = 9. Weights above 8
        // drop below 1 before the clamp (weight 10 gives -2), so every weight from 8 up costs 1
        // gold. A weight of 0 or below is raised to 1 and costs 15.
        int maxCost = 16;

        // Ensure weight is at least 1
        weight = Math.max(1, weight);

        // Inverse relationship: weight 8 = 1 gold, weight 1 = 15 gold
        return Math.max(minCost, maxCost - (weight * (maxCost - minCost) / maxWeight));
    }

    /**
     * Determine maximum trade uses based on item rarity
     */
    private static int getMaxUses(int weight) {
        // The checks run in ascending order and the first match wins, so a weight of 0 or below
        // counts as rare.
        if (weight <= 2) return 3;  // Rare items: limited trades
        if (weight <= 4) return 5;  // Uncommon items: moderate trades
        return 12; // Common items: more trades available
    }

    /**
     * Calculate experience reward for trading
     */
    private static int getExperience(int weight) {
        // Uses the same bands as getMaxUses, so a rarer item gets fewer uses but more XP.
        if (weight <= 2) return 10; // Rare items give more XP
        if (weight <= 4) return 8;
        return 5; // Common items give less XP
    }

    /**
     * Sort trades by gold cost (cheapest first)
     */
    private static void sortTradesByGoldCost(MerchantOffers offers) {
        // Only the count of the first cost is compared, whatever its item. The sort is stable, so
        // trades with equal cost keep the order they were added in, with loot-table trades before
        // custom ones.
        offers.sort((offer1, offer2) -> {
            int cost1 = offer1.getCostA().getCount();
            int cost2 = offer2.getCostA().getCount();
            return Integer.compare(cost1, cost2);
        });
    }

    /**
     * Check if a player can trade with this piglin
     */
    public static boolean canTradeWithPiglin(Piglin piglin, ServerPlayer player) {
        // Piglin must not be a baby
        if (piglin.isBaby()) {
            return false;
        }

        // Piglin must not be converting
        if (piglin.isConverting()) {
            return false;
        }

        // Player must have empty main hand
        if (!player.getMainHandItem().isEmpty()) {
            return false;
        }

        // Creative and spectator players fall through to vanilla handling even with an empty hand.
        return !player.isCreative() && !player.isSpectator();
    }
}
