/*
 * Adds master-level enchanted-book offers to five villager professions. addCustomTrades runs for
 * each profession's trade table and, when the profession matches, appends one EnchantedBookTrade
 * listing to level 5. That listing stores only the price, the enchantment id and the offer limits.
 * The book itself is built later, each time getOffer is asked for an offer, by looking the id up
 * in the trader's level registry and writing the result into the book's stored enchantments. A
 * plain book is the fallback when that lookup fails.
 */
package org.obdanix.yee.xiyus_enchanted_book.datagen;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

/**
 * 村民交易配置
 */
@EventBusSubscriber(modid = "xiyus_enchanted_book")
public class ModVillagerTrades {

    /**
     * Called once per profession, and each if compares against a different profession, so at most
     * one branch runs per event. get(5) selects the master tier of the level-keyed trade map, and
     * add appends, so existing master trades stay. Weaponsmith and toolsmith sell smelting_touch
     * for 48 emeralds, leatherworker and fletcher sell frost_thorns for 42, and fisherman sells
     * natures_breath for 45. All of them use enchantment level 1, 2 uses, 30 experience and a 0.2
     * multiplier.
     */
    @SubscribeEvent
    public static void addCustomTrades(VillagerTradesEvent event) {
        // 武器匠交易新附魔书
        if (event.getType() == VillagerProfession.WEAPONSMITH) {
            event.getTrades().get(5).add(new EnchantedBookTrade(
                48, "xiyus_enchanted_book:smelting_touch", 1, 2, 30, 0.2f
            ));
        }
        
        // 工具匠交易
        if (event.getType() == VillagerProfession.TOOLSMITH) {
            event.getTrades().get(5).add(new EnchantedBookTrade(
                48, "xiyus_enchanted_book:smelting_touch", 1, 2, 30, 0.2f
            ));
        }

        // 制革工交易
        if (event.getType() == VillagerProfession.LEATHERWORKER) {
            event.getTrades().get(5).add(new EnchantedBookTrade(
                42, "xiyus_enchanted_book:frost_thorns", 1, 2, 30, 0.2f
            ));
        }

        // 箭矢匠交易
        if (event.getType() == VillagerProfession.FLETCHER) {
            event.getTrades().get(5).add(new EnchantedBookTrade(
                42, "xiyus_enchanted_book:frost_thorns", 1, 2, 30, 0.2f
            ));
        }

        // 渔夫交易
        if (event.getType() == VillagerProfession.FISHERMAN) {
            event.getTrades().get(5).add(new EnchantedBookTrade(
                45, "xiyus_enchanted_book:natures_breath", 1, 2, 30, 0.2f
            ));
        }
    }

    /**
     * 自定义附魔书交易项目
     */
    private static class EnchantedBookTrade implements VillagerTrades.ItemListing {
        /**
         * Base emerald count for the single cost slot; the offer's price multiplier scales the
         * usual demand and reputation adjustments applied to this base.
         */
        private final int emeraldCost;
        /**
         * Namespaced id string parsed only when an offer is created. A malformed or unregistered
         * value yields a plain book instead of an enchanted one.
         */
        private final String enchantmentId;
        private final int enchantmentLevel;
        /**
         * Number of trades before the offer is used up until the villager restocks.
         */
        private final int maxUses;
        /**
         * Experience the villager gains per completed trade toward its own profession level.
         */
        private final int experience;
        private final float priceMultiplier;

        public EnchantedBookTrade(int emeraldCost, String enchantmentId, int enchantmentLevel, 
                                int maxUses, int experience, float priceMultiplier) {
            this.emeraldCost = emeraldCost;
            this.enchantmentId = enchantmentId;
            this.enchantmentLevel = enchantmentLevel;
            this.maxUses = maxUses;
            this.experience = experience;
            this.priceMultiplier = priceMultiplier;
        }

        /**
         * Builds a fresh book on every call, so each offer owns its own stack. random is not used,
         * so repeated calls with the same trader produce identical offers.
         */
        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            ItemStack enchantedBook = createEnchantedBookRuntime(enchantmentId, enchantmentLevel, trader);
            return new MerchantOffer(
                new ItemCost(Items.EMERALD, emeraldCost),
                enchantedBook,
                maxUses,
                experience,
                priceMultiplier
            );
        }

        /**
         * Has three outcomes: an enchanted book holding one stored enchantment at level, a bare
         * enchanted book on the client side, or a plain book when the id does not parse, is not
         * registered, or any step throws.
         */
        private ItemStack createEnchantedBookRuntime(String enchantmentId, int level, Entity trader) {
            ItemStack enchantedBook = new ItemStack(Items.ENCHANTED_BOOK);
            
            // 仅在服务端设置附魔
            if (trader.level().isClientSide()) {
                // On the client side the registry lookup is skipped and a book with no stored
                // enchantment is returned.
                return enchantedBook; // 客户端返回空附魔书
            }

            // Any exception in the lookup, including one from registryOrThrow when the enchantment
            // registry is absent, is caught below and turned into a plain book, so offer creation
            // still returns a stack.
            try {
                // 解析附魔ID并设置附魔
                ResourceLocation enchantmentRL = ResourceLocation.tryParse(enchantmentId);
                // tryParse returns null rather than throwing for a malformed id, such as one with
                // uppercase letters or spaces.
                if (enchantmentRL == null) {
                    return new ItemStack(Items.BOOK); // 无效ID返回普通书籍
                }

                // 获取附魔注册表并创建ResourceKey
                Registry<Enchantment> registry = trader.level().registryAccess()
                    .registryOrThrow(Registries.ENCHANTMENT);
                // Pairing the parsed location with the enchantment registry key lets getHolder
                // look it up; an unknown id gives an empty Optional, not an exception.
                ResourceKey<Enchantment> enchantmentKey = ResourceKey.create(Registries.ENCHANTMENT, enchantmentRL);
                Optional<Holder.Reference<Enchantment>> enchantmentHolder = 
                    registry.getHolder(enchantmentKey);

                if (enchantmentHolder.isPresent()) {
                    // Starts from the empty set and adds one entry. STORED_ENCHANTMENTS is the
                    // component enchanted books use for the enchantments they carry, as opposed to
                    // enchantments applied to the item itself.
                    ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                    mutable.set(enchantmentHolder.get(), level);
                    enchantedBook.set(DataComponents.STORED_ENCHANTMENTS, mutable.toImmutable());
                } else {
                    // 附魔不存在，记录日志并返回普通书籍
                    System.err.println("警告: 无法找到附魔 '" + enchantmentId + "' 用于村民交易");
                    // The offer still wraps this plain book, charging the same emerald cost as the
                    // enchanted version.
                    return new ItemStack(Items.BOOK);
                }
            } catch (Exception e) {
                // 发生错误，记录日志并返回普通书籍
                System.err.println("创建村民交易附魔书时出错: " + e.getMessage());
                return new ItemStack(Items.BOOK);
            }

            return enchantedBook;
        }
    }

    /**
     * 创建未附魔的附魔书ItemStack
     */
    private static ItemStack createEnchantedBook(String enchantmentId, int enchantmentLevel) {
        return new ItemStack(Items.ENCHANTED_BOOK);
    }
}
