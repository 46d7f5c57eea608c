/*
 * Rare armor enchantment with a single knockback strength that scales with level.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class RepelbarbsEnchantment extends Enchantment {
    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    public RepelbarbsEnchantment() {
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

    // 击退效果强度，距离依赖于等级
    public float getKnockbackStrength(int level) {
        // Works out to 0.5 times the level: 0.5, 1.0 and 1.5 for levels 1 to 3.
        return 0.5f + (level - 1) * 0.5f;
    }
}
