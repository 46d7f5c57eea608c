/*
 * Very rare main-hand weapon counterpart to HasteEnchantment: onEquip passes m_41643_ a flat
 * ADDITION attack-speed modifier of -3.5 for the main hand, onUnequip acts on the whole
 * AttributeModifiers entry, and the two enchantments refuse each other. Because m_6589_ returns
 * true, EnchantmentRarity gives it zero weight and zero trade chance.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SlowstrikeEnchantment extends Enchantment {
    /**
     * Differs from HasteEnchantment's UUID only in its last character, keeping the two modifiers
     * apart.
     */
    private static final UUID ATTACK_SPEED_MODIFIER = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA4");

    public SlowstrikeEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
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
    public boolean m_5975_(Enchantment other) {
        return super.m_5975_(other) && !(other instanceof HasteEnchantment);
    }

    public void onEquip(ItemStack stack, int level) {
        // The level argument is unused, so the -3.5 is the same at every level.
        stack.m_41643_(Attributes.f_22283_,
            new AttributeModifier(ATTACK_SPEED_MODIFIER, "Weapon slow strike",
                -3.5, AttributeModifier.Operation.ADDITION),
            EquipmentSlot.MAINHAND);
    }

    public void onUnequip(ItemStack stack) {
        // Clears the whole AttributeModifiers entry, so any modifier stored there is affected, not
        // only the one under ATTACK_SPEED_MODIFIER.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("AttributeModifiers")) {
            stack.m_41783_().m_128473_("AttributeModifiers");
        }
    }

    public float getSlowFactor() {
        // A fixed value that takes no level.
        return 0.875f;
    }
}
