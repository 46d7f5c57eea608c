/*
 * Declares a rare helmet enchantment with three values (breathing bonus, heal interval and heal
 * amount) that callers read by passing a level; nothing here applies them.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class BreathOfNatureEnchantment extends Enchantment {

    public BreathOfNatureEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.ARMOR_HEAD, new EquipmentSlot[]{EquipmentSlot.HEAD});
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
        // Stricter than the category alone: only an ArmorItem whose m_40402_ equals HEAD passes,
        // and every other item fails.
        return stack.m_41720_() instanceof ArmorItem && ((ArmorItem)stack.m_41720_()).m_40402_() == EquipmentSlot.HEAD;
    }

    public int getBreathingBonus(int level) {
        // Levels 1, 2 and 3 give 30, 60 and 90.
        return 30 + (level - 1) * 30; // 水下呼吸时间增加
    }

    public int getHealInterval(int level) {
        // Shrinks by 20 per level, giving 60, 40 and 20 for levels 1 to 3; a level of 4 would give
        // 0.
        return 60 - (level - 1) * 20; // 回复间隔 (ticks)
    }

    public float getHealAmount(int level) {
        // The level argument is ignored, so every level returns the same amount.
        return 1.0f; // 每次回复0.5颗心(1点生命值)
    }
}
