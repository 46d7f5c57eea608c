// Stand-in for Minecraft's EnchantmentHelper: enchantment levels on a stack, or on an entity over the enchantment's slots.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantmentLevel(enchantment);
    }

    /** The highest level among the items in the slots where the enchantment works. */
    public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
        int level = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (enchantment.value().matchingSlot(slot)) {
                level = Math.max(level, getItemEnchantmentLevel(enchantment, entity.getItemBySlot(slot)));
            }
        }
        return level;
    }
}
