/*
 * Replaces the enchant command's handling with a forced version that runs before the command's own
 * code. For each living target, it applies the given enchantment at the given level to the
 * target's main-hand item if that item is not empty. Both branches set a return value, which
 * cancels the original method, so only this code runs.
 */
package org.obdanix.yee.xiyus_enchanted_book.mixin;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.commands.EnchantCommand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantCommand.class)
public abstract class EnchantCommandMixin {
    
    /**
     * Hooks the command's static enchant method at its start. The integer set on the callback
     * becomes the command result: the number of items enchanted.
     */
    @Inject(method = "enchant", at = @At("HEAD"), cancellable = true)
    private static void forceEnchant(CommandSourceStack source, Collection<? extends Entity> targets, Holder<Enchantment> enchantment, int level, 
            CallbackInfoReturnable<Integer> cir) {
        
        int enchantedCount = 0;
        
        for (Entity entity : targets) {
            // Targets that are not living entities are skipped, as are living ones with an empty
            // main hand; neither adds to the count.
            if (entity instanceof LivingEntity living) {
                ItemStack stack = living.getMainHandItem();
                if (!stack.isEmpty()) {
                    // 使用原版的 enchant 方法，跳过兼容性与等级上限检查
                    stack.enchant(enchantment, level);
                    enchantedCount++;
                }
            }
        }
        
        if (enchantedCount > 0) {
            // The message shows the enchantment's full name at the forced level. The true flag
            // lets the message go to other operators as well.
            source.sendSuccess(() -> Component.literal("强制附魔成功: " + Enchantment.getFullname(enchantment, level).getString()), true);
            cir.setReturnValue(enchantedCount);
        } else {
             // When nothing was enchanted, the result is 0 and no message is sent, but the
             // original method is still cancelled.
             cir.setReturnValue(0);
        }
    }
}
