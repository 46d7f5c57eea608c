/*
 * Defines a rare main-hand weapon enchantment plus two formulas, for explosion chance and
 * explosion power, that each scale with the level passed in by the caller.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ArtOfExplosionEnchantment extends Enchantment {

    public ArtOfExplosionEnchantment() {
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

    public float getExplosionChance(int level) {
        // Adds 0.1 per level above 1, so levels 1, 2 and 3 give 0.15, 0.25 and 0.35.
        return 0.15f + (level - 1) * 0.1f;
    }

    public float getExplosionPower(int level) {
        // Adds 0.5 per level above 1, so level 3 gives 2.0.
        return 1.0f + (level - 1) * 0.5f;
    }
}
