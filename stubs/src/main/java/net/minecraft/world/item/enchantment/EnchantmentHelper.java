// Stand-in for Minecraft's EnchantmentHelper: reads the enchantments that an item stack's tag carries.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** The level in the stack's "Enchantments" list of {id, lvl}, 0 if the enchantment is not there. */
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
}
