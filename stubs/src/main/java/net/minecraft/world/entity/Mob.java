// Stand-in for Minecraft's Mob: a living entity with ambient sounds that players interact with.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** Monsters give 5 points when a player kills them. */
    @Override
    public int getExperienceReward(net.minecraft.server.level.ServerLevel level, Entity killer) {
        return getType().getCategory() == MobCategory.MONSTER ? 5 : 1;
    }

    public int getAmbientSoundInterval() {
        return 80;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
