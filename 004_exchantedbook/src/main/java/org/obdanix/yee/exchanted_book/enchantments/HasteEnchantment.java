/*
 * Rare main-hand weapon enchantment that can put an attack-speed modifier on a stack and take it
 * away again. onEquip passes m_41643_ a MULTIPLY_TOTAL modifier worth 0.1 per level under a fixed
 * UUID, and onUnequip acts on the stack's whole AttributeModifiers entry. It and
 * SlowstrikeEnchantment each refuse the other.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class HasteEnchantment extends Enchantment {
    /**
     * Differs from SlowstrikeEnchantment's UUID only in its last character, so the two modifiers
     * never share an id.
     */
    private static final UUID ATTACK_SPEED_MODIFIER = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    public HasteEnchantment() {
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

    @Override
    public boolean m_5975_(Enchantment other) {
        return super.m_5975_(other) && !(other instanceof SlowstrikeEnchantment);
    }

    public void onEquip(ItemStack stack, int level) {
        // Level 2 gives 0.2, which under MULTIPLY_TOTAL scales total attack speed by 1.2.
        stack.m_41643_(Attributes.f_22283_,
            new AttributeModifier(ATTACK_SPEED_MODIFIER, "Weapon haste",
                0.1 * level, AttributeModifier.Operation.MULTIPLY_TOTAL),
            EquipmentSlot.MAINHAND);
    }

    public void onUnequip(ItemStack stack) {
        // Works on the whole AttributeModifiers key rather than on ATTACK_SPEED_MODIFIER alone, so
        // any other modifiers stored there are affected too; both conditions must hold first.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("AttributeModifiers")) {
            stack.m_41783_().m_128473_("AttributeModifiers");
        }
    }

    public float getAttackSpeedBonus(int level) {
        // Uses the same 0.1-per-level scale as onEquip, so level 3 gives 0.3 in both.
        return 0.1f + (level - 1) * 0.1f;
    }
}
