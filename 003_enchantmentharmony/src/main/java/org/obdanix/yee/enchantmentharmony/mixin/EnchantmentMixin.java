package org.obdanix.yee.enchantmentharmony.mixin;

import net.minecraft.world.item.enchantment.Enchantment;

import org.obdanix.yee.enchantmentharmony.Config;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While the mod is enabled it decides every pair: an enchantment never goes with itself, two
 * different ones on the incompatible list exclude each other, and any other pair goes together.
 */
@Mixin(Enchantment.class)
public abstract class EnchantmentMixin {
    @Inject(method = "isCompatibleWith", at = @At("HEAD"), cancellable = true)
    private void enchantmentharmony$isCompatibleWith(Enchantment other, CallbackInfoReturnable<Boolean> cir) {
        if (Config.enableMod.get()) {
            Enchantment self = (Enchantment) (Object) this;
            cir.setReturnValue(self != other && !(Config.isIncompatible(self) && Config.isIncompatible(other)));
        }
    }
}
