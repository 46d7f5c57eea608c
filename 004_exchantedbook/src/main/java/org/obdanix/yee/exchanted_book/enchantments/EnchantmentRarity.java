/*
 * Static helpers that map an enchantment's rarity to an enchanting weight or a trade chance, and
 * build a book holding a single stored enchantment. Both mapping methods check m_6589_ first and
 * return zero when it is true, so those enchantments get nothing from either table whatever their
 * rarity.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

public class EnchantmentRarity {
      public static int getEnchantingWeight(Enchantment enchantment) {
        if (enchantment.m_6589_()) {
            return 0;
        }

        // The switch covers all four rarity constants, so it needs no default branch; a COMMON
        // enchantment weighs ten times a VERY_RARE one.
        return switch (enchantment.m_44699_()) {
            case COMMON -> 10;
            case UNCOMMON -> 5;
            case RARE -> 2;
            case VERY_RARE -> 1;
        };
    }

      public static float getTradeChance(Enchantment enchantment) {
        if (enchantment.m_6589_()) {
            return 0.0f;
        }

        // For example, a RARE enchantment yields 0.15 and a VERY_RARE one yields 0.05.
        return switch (enchantment.m_44699_()) {
            case COMMON -> 0.5f;
            case UNCOMMON -> 0.3f;
            case RARE -> 0.15f;
            case VERY_RARE -> 0.05f;
        };
    }

    /**
     * Builds the tag by hand: one compound with the registry id string and the level, wrapped in a
     * list and stored under StoredEnchantments; the level is written as given, with no clamping.
     */
    public static ItemStack createEnchantedBook(Enchantment enchantment, int level) {
        ItemStack book = new ItemStack(Items.f_42690_);
        ListTag enchantments = new ListTag();
        CompoundTag enchantmentTag = new CompoundTag();
        
        // 获取附魔的资源位置
        ResourceLocation enchantmentId = BuiltInRegistries.f_256876_.m_7981_(enchantment);
        enchantmentTag.m_128359_("id", enchantmentId.toString());
        enchantmentTag.m_128405_("lvl", level);
        
        enchantments.add(enchantmentTag);
        book.m_41784_().m_128365_("StoredEnchantments", enchantments);
        
        return book;
    }

}
