// Stand-in for Minecraft's FishingHook: a rod's bobber; reeling it in pulls what it hooked or takes the catch.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    private boolean biting;
    private Entity hookedIn;

    public FishingHook(Player player, Level level) {
        super(EntityType.FISHING_BOBBER, level);
        setOwner(player);
        setPos(player.getX(), player.getEyePosition().y(), player.getZ());
        player.fishing = this;
    }

    @Override
    public void tick() {
        super.tick();
    }

    public Entity getHookedIn() {
        return hookedIn;
    }

    /** Reels in: a hooked entity is pulled to the player, a bite gives the catch; answers the rod's wear. */
    public int retrieve(ItemStack rod) {
        if (!(getOwner() instanceof Player player) || level().isClientSide) {
            return 0;
        }
        int wear = 0;
        if (hookedIn != null) {
            hookedIn.push((player.getX() - getX()) * 0.1, (player.getY() - getY()) * 0.1, (player.getZ() - getZ()) * 0.1);
            wear = 5;
        } else if (biting) {
            level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), new ItemStack(Items.COD)));
            wear = 1;
        }
        if (onGround()) {
            wear = 2;
        }
        discard();
        player.fishing = null;
        return wear;
    }
}
