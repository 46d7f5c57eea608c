/*
 * Very rare enchantment for breakable items in any equipment slot. It accepts only stacks for
 * which m_41763_ is true, and on top of what the superclass already rejects it refuses to combine
 * with the vanilla enchantment f_44986_.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;

public class EternalEnchantment extends Enchantment {

    public EternalEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values());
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
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41763_();
    }

    @Override
    public boolean m_5975_(Enchantment other) {
        // Both checks must pass: the superclass rule and the identity comparison against f_44986_.
        return super.m_5975_(other) && other != Enchantments.f_44986_;
    }
}
