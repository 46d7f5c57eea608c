/*
 * Hooks the start of ServerLevel.addFreshEntity and cancels it, returning false, when the entity
 * is a phantom whose block position lies in range of a cached beacon of that level. Any phantom
 * added this way is blocked, not only natural spawns, and the check sees only what the last rescan
 * found.
 */
package org.obdanix.yee.beacon_anti_phantom.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Phantom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.obdanix.yee.beacon_anti_phantom.beacon.BeaconManager;

@Mixin(ServerLevel.class)
public class PhantomSpawnMixin {
    
    @Inject(method = "addFreshEntity", at = @At("HEAD"), cancellable = true)
    private void preventPhantomSpawnInBeaconRange(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        if (entity instanceof Phantom phantom) {
            BlockPos spawnPos = phantom.blockPosition();
            if (BeaconManager.getInstance().isInBeaconRange((ServerLevel) (Object) this, spawnPos)) {
                cir.setReturnValue(false);
            }
        }
    }
}
