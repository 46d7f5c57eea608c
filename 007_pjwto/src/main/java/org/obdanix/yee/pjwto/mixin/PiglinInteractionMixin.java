package org.obdanix.yee.pjwto.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.obdanix.yee.pjwto.Constants;
import org.obdanix.yee.pjwto.trading.PiglinTradeManager;
import org.obdanix.yee.pjwto.trading.PiglinTradeMenu;

/**
 * Mixin that opens the piglin trade menu when a player interacts with a piglin
 */
@Mixin(Piglin.class)
public class PiglinInteractionMixin {

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void onPlayerInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // The mixin class is not a Piglin at compile time, so the cast has to go through Object.
        Piglin piglin = (Piglin) (Object) this;

        // Only handle on server side
        if (player.level().isClientSide) {
            // Returning without setting a value lets vanilla mobInteract run as usual on the
            // client.
            return;
        }

        // Only reached on the server side, where the interacting Player is a ServerPlayer.
        ServerPlayer serverPlayer = (ServerPlayer) player;

        // Check if player can trade with this piglin
        if (hand == InteractionHand.MAIN_HAND && PiglinTradeManager.canTradeWithPiglin(piglin, serverPlayer)) {
            // mobInteract is called once per hand, and only the main-hand call can open the menu.
            // That also requires an empty main hand, so a player holding gold never gets here.
            Constants.LOG.info("Opening piglin trade menu for player {}", player.getName().getString());

            // Open the trade menu
            PiglinTradeMenu.openTradeMenu(piglin, serverPlayer);

            // Setting the return value cancels the rest of vanilla mobInteract, so vanilla piglin
            // handling does not also run.
            cir.setReturnValue(InteractionResult.SUCCESS);
            return;
        }

        // If holding gold, leave the interaction to vanilla
        if (player.getItemInHand(hand).is(Items.GOLD_INGOT)) {
            return;
        }
    }
}
