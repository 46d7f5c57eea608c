/*
 * Rare armor enchantment with a slow duration and a slow amplifier, each scaling linearly from
 * level 1.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class FrostbarbsEnchantment extends Enchantment {
    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    public FrostbarbsEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.ARMOR, ARMOR_SLOTS);
    }

    @Override
    public int m_44702_() {
        return 1;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    public int getSlowDuration(int level) {
        // Levels 1, 2 and 3 give 3, 5 and 7.
        return 3 + (level - 1) * 2; // 基础3秒，每级增加2秒
    }

    public int getSlowAmplifier(int level) {
        // Level 1 maps to amplifier 0 and level 3 to amplifier 2, following the zero-based
        // amplifier convention of mob effects.
        return level - 1; // 减速效果等级
    }
}
