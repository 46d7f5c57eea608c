// Stand-in for Minecraft's Piglin: adult or baby, converting unless immune; its own bartering is not rebuilt.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Piglin extends Mob {
    private boolean baby;
    private boolean immuneToZombification;

    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }

    public void setImmuneToZombification(boolean immune) {
        this.immuneToZombification = immune;
    }

    /** The stand-in server has only an overworld, where a piglin converts unless it is immune. */
    public boolean isConverting() {
        return !immuneToZombification;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        return super.mobInteract(player, hand);
    }
}
