/*
 * Checks whether an item stack carries a given custom enchantment, and at what level, by reading
 * the stack's enchantments data component and comparing each entry's registry key with the
 * requested key. hasEnchantment and getEnchantmentLevel run the same linear scan and differ only
 * in what they return on a match. Each named has... method passes one fixed key from
 * ModEnchantments to hasEnchantment. A stack without the component counts as having no
 * enchantments.
 */
package org.obdanix.yee.xiyus_enchanted_book.util;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.obdanix.yee.xiyus_enchanted_book.registry.ModEnchantments;

/**
 * Helper class for checking custom enchantments by reading
 * the stack's enchantment component.
 */
public class ModEnchantmentHelper {
    
    /**
     * Check if an item has a specific custom enchantment
     */
    public static boolean hasEnchantment(ServerLevel level, ItemStack stack, ResourceKey<Enchantment> enchantmentKey) {
        // Falling back to ItemEnchantments.EMPTY means a stack with no enchantment component gives
        // an empty entry set, so the loop does not run and the method returns false without any
        // null check.
        ItemEnchantments enchants = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchants.entrySet()) {
            // Entries are matched by registry key rather than by holder, so the lookup depends
            // only on the enchantment's identifier.
            ResourceKey<Enchantment> key = entry.getKey().getKey();
            // A holder with no registry key yields null and is skipped. equals is called on the
            // entry's key, so a null requested key does not throw; it simply never matches.
            if (key != null && key.equals(enchantmentKey)) {
                return true;
            }
        }
        // Reached for an empty component and for a stack whose enchantments all have other keys.
        return false;
    }
    
    /**
     * Get the level of a specific enchantment on an item
     * @return The enchantment level, or 0 if not present
     */
    public static int getEnchantmentLevel(ServerLevel level, ItemStack stack, ResourceKey<Enchantment> enchantmentKey) {
        // Uses the same scan as hasEnchantment, but on a match it reports the stored level instead
        // of true.
        ItemEnchantments enchants = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchants.entrySet()) {
            ResourceKey<Enchantment> key = entry.getKey().getKey();
            if (key != null && key.equals(enchantmentKey)) {
                // The entry's int value is the level held in the component, so an entry stored at
                // level 3 returns 3.
                return entry.getIntValue();
            }
        }
        // 0 stands for "not found on this stack", which lets callers test level > 0 as a presence
        // check.
        return 0;
    }
    
    // Convenience methods for each custom enchantment
    
    public static boolean hasSoulSiphon(ServerLevel level, ItemStack stack) {
        // Each wrapper below forwards its arguments unchanged along with one ModEnchantments key.
        // Adding a check for another enchantment only needs a new method that follows this
        // pattern.
        return hasEnchantment(level, stack, ModEnchantments.SOUL_SIPHON);
    }
    
    public static boolean hasDoubleJump(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.DOUBLE_JUMP);
    }
    
    public static boolean hasSmeltingTouch(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.SMELTING_TOUCH);
    }
    
    public static boolean hasBackstab(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.BACKSTAB);
    }
    
    public static boolean hasConcealment(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.CONCEALMENT);
    }
    
    public static boolean hasSculkSlayer(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.SCULK_SLAYER);
    }
    
    public static boolean hasMercy(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.MERCY);
    }
    
    public static boolean hasArtIsExplosion(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.ART_IS_EXPLOSION);
    }
    
    public static boolean hasSacrifice(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.SACRIFICE);
    }
    
    public static boolean hasThornedPenance(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.THORNED_PENANCE);
    }
    
    public static boolean hasFrostThorns(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.FROST_THORNS);
    }
    
    public static boolean hasKnockbackThorns(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.KNOCKBACK_THORNS);
    }
    
    public static boolean hasDisarm(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.DISARM);
    }
    
    public static boolean hasLifeLeech(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.LIFE_LEECH);
    }
    
    public static boolean hasRebirth(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.REBIRTH);
    }
    
    public static boolean hasStellarGuidance(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.STELLAR_GUIDANCE);
    }
    
    public static boolean hasNaturesBreath(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.NATURES_BREATH);
    }
    
    /**
     * The curse keys go through the same presence check as every other key. Nothing in this class
     * handles them differently.
     */
    public static boolean hasCurseOfSoulRot(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.CURSE_OF_SOUL_ROT);
    }
    
    public static boolean hasCurseOfGreedyBacklash(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.CURSE_OF_GREEDY_BACKLASH);
    }
    
    public static boolean hasCurseOfGluttony(ServerLevel level, ItemStack stack) {
        return hasEnchantment(level, stack, ModEnchantments.CURSE_OF_GLUTTONY);
    }
}
