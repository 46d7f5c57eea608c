/*
 * Very rare armor enchantment with three fixed values that take no level: an XP drain of 1, a
 * durability multiplier of 2.0 and an effect interval of 200. Because m_6589_ returns true,
 * EnchantmentRarity gives it zero weight and zero trade chance.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class CurseOfVanishingEnchantment extends Enchantment {
    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    public CurseOfVanishingEnchantment() {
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

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Accepts any ArmorItem whatever its slot, unlike BreathOfNatureEnchantment, which also
        // checks for the head slot.
        return stack.m_41720_() instanceof ArmorItem;
    }

    public int getXpDrain() {
        return 1;
    }

    public float getDurabilityMultiplier() {
        return 2.0f;
    }

    public int getEffectInterval() {
        return 200;
    }
}
