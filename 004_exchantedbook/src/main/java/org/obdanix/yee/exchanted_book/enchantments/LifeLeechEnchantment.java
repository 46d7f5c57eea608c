package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Registered as "life_leech". The attacker heals a share of the damage it deals, rising with level.
 */
public class LifeLeechEnchantment extends Enchantment {

    public LifeLeechEnchantment() {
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

    /**
     * Levels 1, 2 and 3 give 0.15, 0.20 and 0.25.
     */
    public float getLeechRatio(int level) {
        return 0.15f + (level - 1) * 0.05f;
    }
}
