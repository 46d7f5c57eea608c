/*
 * Forwards equipment changes to the Haste and Slowstrike enchantments. For each one, the incoming
 * stack gets onEquip with its level when that level is positive, and then the outgoing stack gets
 * onUnequip. Levels come from EnchantmentHelper.m_44843_ on each stack.
 */
package org.obdanix.yee.exchanted_book.events;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.obdanix.yee.exchanted_book.enchantments.HasteEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.ModEnchantments;
import org.obdanix.yee.exchanted_book.enchantments.SlowstrikeEnchantment;

@Mod.EventBusSubscriber(modid = "exchanted_book")
public class EnchantmentEvents {
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        ItemStack from = event.getFrom();
        ItemStack to = event.getTo();

        // Handle Haste effect
        int hasteLevel = EnchantmentHelper.m_44843_(ModEnchantments.HASTE.get(), to);
        if (hasteLevel > 0) {
            ((HasteEnchantment) ModEnchantments.HASTE.get()).onEquip(to, hasteLevel);
        }
        // The outgoing stack is checked after the incoming one, so when both carry Haste, onEquip
        // for the new stack runs before onUnequip for the old one; onUnequip receives no level.
        hasteLevel = EnchantmentHelper.m_44843_(ModEnchantments.HASTE.get(), from);
        if (hasteLevel > 0) {
            ((HasteEnchantment) ModEnchantments.HASTE.get()).onUnequip(from);
        }

        // Handle Slowstrike effect
        int slowStrikeLevel = EnchantmentHelper.m_44843_(ModEnchantments.SLOWSTRIKE.get(), to);
        if (slowStrikeLevel > 0) {
            ((SlowstrikeEnchantment) ModEnchantments.SLOWSTRIKE.get()).onEquip(to, slowStrikeLevel);
        }
        slowStrikeLevel = EnchantmentHelper.m_44843_(ModEnchantments.SLOWSTRIKE.get(), from);
        if (slowStrikeLevel > 0) {
            ((SlowstrikeEnchantment) ModEnchantments.SLOWSTRIKE.get()).onUnequip(from);
        }
    }
}
