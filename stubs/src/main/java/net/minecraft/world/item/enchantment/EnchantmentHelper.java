// Stand-in for Minecraft's EnchantmentHelper: enchantment levels on a stack (1.21's component, 1.20's tag), or on an entity over the enchantment's slots.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantmentLevel(enchantment);
    }

    /** Forge 1.20's: the level in the stack's "Enchantments" list of {id, lvl}, 0 if the enchantment is not there. */
    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ENCHANTMENT.getKey(enchantment);
        if (stack.isEmpty() || id == null || !stack.hasTag() || !(stack.getTag().get("Enchantments") instanceof ListTag list)) {
            return 0;
        }
        for (Tag entry : list) {
            if (entry instanceof CompoundTag compound && id.toString().equals(compound.getString("id"))) {
                return compound.getInt("lvl");
            }
        }
        return 0;
    }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return getItemEnchantmentLevel(enchantment, stack);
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
