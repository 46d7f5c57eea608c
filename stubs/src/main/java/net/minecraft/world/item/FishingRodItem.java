// Stand-in for Minecraft's FishingRodItem: the rod whose use casts or reels in its player's hook.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }

    /** Reels the player's hook in, which wears the rod, or else casts a new one from the player's eyes. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (player.fishing != null) {
            player.getItemInHand(hand).hurt(player.fishing.retrieve(player.getItemInHand(hand)), player.getRandom(), null);
        } else {
            level.addFreshEntity(new FishingHook(player, level));
        }
        return InteractionResult.SUCCESS;
    }
}
