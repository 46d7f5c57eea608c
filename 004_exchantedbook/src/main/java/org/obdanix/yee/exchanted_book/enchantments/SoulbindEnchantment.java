/*
 * Very rare enchantment for all four armor slots with a fixed health threshold and a leech ratio
 * that scales with level.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SoulbindEnchantment extends Enchantment {
    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    public SoulbindEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ARMOR_SLOTS);
    }

    @Override
    public int m_44702_() {
        return 1;
    }

    @Override
    public int m_6586_() {
        return 2;
    }

    public float getHealthThreshold() {
        // Does not depend on level.
        return 0.5f; // 低于50%生命值时触发
    }

    public float getLeechRatio(int level) {
        // Level 1 gives 0.3 and level 2 gives 0.4; a level of 3 would give 0.5.
        return 0.3f + (level - 1) * 0.1f; // 30%-40%的吸血比例
    }
}
