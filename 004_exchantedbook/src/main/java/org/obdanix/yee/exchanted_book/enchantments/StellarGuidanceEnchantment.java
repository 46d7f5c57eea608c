/*
 * Rare enchantment in the BOW category whose m_6081_ also accepts crossbows, with an accuracy
 * bonus and a night-vision duration that both scale with level.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class StellarGuidanceEnchantment extends Enchantment {

    public StellarGuidanceEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.BOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_44702_() {
        return 1;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // The stack passes if its item is a BowItem or a CrossbowItem; any other item fails.
        return stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem;
    }

    public float getAccuracyBonus(int level) {
        // Works out to 0.15 times the level.
        return 0.15f + (level - 1) * 0.15f; // 15%-45%的精准度提升
    }

    public int getNightVisionDuration(int level) {
        // Five times the level: 5, 10 and 15 for levels 1 to 3.
        return 5 + (level - 1) * 5;
    }
}
