/*
 * Very rare main-hand weapon enchantment that pairs a health cost with extra damage, both growing
 * with level.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SacrificeEnchantment extends Enchantment {

    public SacrificeEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_44702_() {
        return 1;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    public float getSacrificeHealth(int level) {
        // Levels 1, 2 and 3 give 2, 3 and 4.
        return 2.0f + (level - 1) * 1.0f;
    }

    public float getExtraDamage(int level) {
        // Levels 1, 2 and 3 give 4, 6 and 8, so the extra damage stays exactly twice the health
        // cost.
        return 4.0f + (level - 1) * 2.0f;
    }
}
