/*
 * Rare main-hand weapon enchantment with a disarm chance that scales with level, plus a wither
 * chance and duration that stay fixed.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class DisarmEnchantment extends Enchantment {

    public DisarmEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_44702_() {
        return 1;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    public float getDisarmChance(int level) {
        // Levels 1, 2 and 3 give 0.1, 0.2 and 0.3, apart from float rounding.
        return 0.1f + (level - 1) * 0.1f;
    }

    /**
     * Neither wither value depends on level.
     */
    public float getWitherChance() {
        return 0.2f;
    }

    public int getWitherDuration() {
        return 5;
    }
}
