/*
 * Gives fishing rods an automatic reel-in on the server side. After each server-side tick of a
 * fishing hook, it checks whether a fish is biting and whether the hook's owner holds a rod with
 * this mod's auto_fish enchantment. If both hold, it retrieves the hook with that rod, removes the
 * hook entity, and writes a recast delay of 1 into the player's persistent data. The same rod
 * lookup, main hand first and then offhand, is used both for the enchantment check and for the
 * retrieval.
 */
package org.obdanix.yee.xiyus_enchanted_book.mixin;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FishingHook.class)
public abstract class FishingHookMixin {

    /**
     * Gives this mixin access to the hook's own private biting flag.
     */
    @Shadow
    private boolean biting;

    /**
     * Injected at the tail, so the vanilla tick has already updated biting for this tick.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        FishingHook self = (FishingHook) (Object) this;
        // The client copy of the hook does nothing; retrieval and persistent data are handled only
        // on the server.
        if (self.level().isClientSide) return;

        // The owner is cast to Player; the null check below covers hooks that have no owner.
        Player player = (Player) self.getOwner();

        // Check if fish is biting and player has the enchantment
        if (player != null && this.biting && hasAutoFishEnchant((ServerPlayer)player)) {
             // Reel in instantly
             ItemStack rod = null;
             if (player != null) rod = getPlayerFishingRod(player);
             // The hook is discarded and the player is marked only when retrieve returns a
             // positive value.
             if (!rod.isEmpty() && self.retrieve(rod) > 0) {
                 self.discard();
                 
                 // Mark the player so the hook can be recast shortly after
                 player.getPersistentData().putInt("auto_fish_recast_delay", 1);
             }
        }
    }
    
    /**
     * Returns false when there is no rod in either hand, when the rod has no enchantments
     * component, or when auto_fish is not in the loaded enchantment registry. Otherwise it returns
     * whether the rod's auto_fish level is above 0.
     */
    private boolean hasAutoFishEnchant(ServerPlayer player) {
        ItemStack rod = getPlayerFishingRod(player);
        if (rod.isEmpty()) return false;
        
        ItemEnchantments ench = rod.get(DataComponents.ENCHANTMENTS);
        if (ench == null) return false;
        
        // The registry is looked up on every call; requireNonNull turns a null from tryBuild into
        // an immediate exception.
        Optional<Holder.Reference<Enchantment>> autoFish = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(ResourceKey.create(Registries.ENCHANTMENT, Objects.requireNonNull(ResourceLocation.tryBuild("xiyus_enchanted_book", "auto_fish"))));
        
        return autoFish.isPresent() && ench.getLevel(autoFish.get()) > 0;
    }
    
    private ItemStack getPlayerFishingRod(Player player) {
         // The main hand is checked first, so with a rod in each hand the main-hand rod is used.
         if (player.getMainHandItem().is(Items.FISHING_ROD)) return player.getMainHandItem();
         if (player.getOffhandItem().is(Items.FISHING_ROD)) return player.getOffhandItem();
         return ItemStack.EMPTY;
    }
}
