/*
 * Rare boots enchantment with a trigger chance and a teleport distance, both scaling with level.
 */
package org.obdanix.yee.exchanted_book.enchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class PhantomStepEnchantment extends Enchantment {

    public PhantomStepEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.ARMOR_FEET, new EquipmentSlot[]{EquipmentSlot.FEET});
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
     * 获取每次受到伤害时的闪现触发概率
     */
    public float getTriggerChance(int level) {
        // The formula has no cap: a level of 0 yields exactly 0, and level 4 would reach 0.20.
        return 0.05f + (level - 1) * 0.05f; // 每次受伤5%-15%概率触发
    }

    /**
     * 获取闪现距离
     */
    public float getTeleportDistance(int level) {
        // Keeps growing past level 3 with no cap, so level 5 would give 7.0.
        return 3.0f + (level - 1) * 1.0f; // 基础传送3格，每级增加1格
    }
}
