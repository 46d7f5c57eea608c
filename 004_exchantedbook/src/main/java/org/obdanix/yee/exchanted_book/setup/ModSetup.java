/*
 * Fills the enchanter profession's villager trade tables when Forge fires VillagerTradesEvent. Two
 * fixed trades go to level 1, and each enchantment that is registered gets a book listing at a
 * chosen level through addEnchantmentTrade. Those listings are lambdas, so their chance and price
 * are rolled each time a villager draws offers, not once at setup.
 */
package org.obdanix.yee.exchanted_book.setup;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.obdanix.yee.exchanted_book.enchantments.EnchantmentRarity;
import org.obdanix.yee.exchanted_book.enchantments.ModEnchantments;
import org.obdanix.yee.exchanted_book.villager.ModVillagers;

/**
 * The class is subscribed by annotation, so onVillagerTrades is found without any instance or
 * manual registration.
 */
@Mod.EventBusSubscriber(modid = "exchanted_book")
public class ModSetup {

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // The event fires once per profession; the identity check keeps every other profession's
        // tables untouched.
        if (event.getType() == ModVillagers.ENCHANTER.get()) {
            // 基础交易
            event.getTrades().get(1).add((trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 1),
                new ItemStack(Items.f_42517_, 4),
                16,
                2,
                0.05f
            ));

            // The MerchantOffer arguments are cost, result, maximum uses, villager experience and
            // price multiplier.
            event.getTrades().get(1).add((trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42534_, 1),
                new ItemStack(Items.f_42616_, 1),
                12,
                1,
                0.05f
            ));

            // 特殊附魔交易
            if (ModEnchantments.PHANTOM_STEP.isPresent()) {
                // The third argument picks the villager level whose table gets the listing, not
                // the book's enchantment level.
                addEnchantmentTrade(event, ModEnchantments.PHANTOM_STEP.get(), 2, 10, 5);
            }

            if (ModEnchantments.BREATH_OF_NATURE.isPresent()) {
                addEnchantmentTrade(event, ModEnchantments.BREATH_OF_NATURE.get(), 2, 15, 8);
            }

            // 高级附魔交易
            if (ModEnchantments.LIFE_LEECH.isPresent()) {
                addEnchantmentTrade(event, ModEnchantments.LIFE_LEECH.get(), 3, 20, 10);
            }

            if (ModEnchantments.STELLAR_GUIDANCE.isPresent()) {
                addEnchantmentTrade(event, ModEnchantments.STELLAR_GUIDANCE.get(), 4, 25, 15);
            }

            // 顶级附魔交易
            if (ModEnchantments.ETERNAL.isPresent()) {
                // ETERNAL sits in the level 5 table, so only fully levelled enchanters can offer
                // it.
                addEnchantmentTrade(event, ModEnchantments.ETERNAL.get(), 5, 50, 14);
            }
        }
    }

    /**
     * The books are always level 1; baseEmeralds and maxAdditional only set the emerald price.
     */
    private static void addEnchantmentTrade(
        VillagerTradesEvent event,
        Enchantment enchantment,
        int level,
        int baseEmeralds,
        int maxAdditional
    ) {
        event.getTrades().get(level).add((trader, rand) -> {
            // The chance comes from EnchantmentRarity for this enchantment and is rolled again
            // each time the listing is asked for an offer.
            if (rand.m_188501_() < EnchantmentRarity.getTradeChance(enchantment)) {
                // Each book offer costs emeralds plus one f_42517_, allows 3 trades, gives 15
                // experience and has a price multiplier of 0.2.
                return new MerchantOffer(
                    new ItemStack(Items.f_42616_, baseEmeralds + rand.m_188503_(maxAdditional)),
                    new ItemStack(Items.f_42517_),
                    EnchantmentRarity.createEnchantedBook(enchantment, 1),
                    3,
                    15,
                    0.2f
                );
            }
            // A null result leaves that offer slot empty for this draw instead of making a book
            // trade.
            return null;
        });
    }
}
