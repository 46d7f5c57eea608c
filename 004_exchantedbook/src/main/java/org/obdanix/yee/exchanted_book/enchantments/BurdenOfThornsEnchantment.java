/*
 * Very rare enchantment for all four armor slots with a fixed extra-damage multiplier. Because
 * m_6589_ returns true, EnchantmentRarity gives it zero enchanting weight and zero trade chance.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class BurdenOfThornsEnchantment extends Enchantment {
    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    public BurdenOfThornsEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ARMOR_SLOTS);
    }

    @Override
    public int m_44702_() {
        return 1;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6589_() {
        return true;
    }

    public float getDamageMultiplier() {
        // Does not depend on any level.
        return 0.25f; // 25%的额外伤害
    }
}
