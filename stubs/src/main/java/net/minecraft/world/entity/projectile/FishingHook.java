// Stand-in for Minecraft's FishingHook: a rod's bobber; it catches the living entity it touches, rests on a solid block under it, and in water a fish bites after a while; reeling it in pulls what it hooked or takes the catch.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;

public class FishingHook extends Projectile {
    private boolean biting;
    private Entity hookedIn;
    /** In water: ticks until a fish bites, or, while one bites, until it gets away. */
    private int timer = 20 + random.nextInt(100);

    public FishingHook(Player player, Level level) {
        super(EntityType.FISHING_BOBBER, level);
        setOwner(player);
        setPos(player.getX(), player.getEyePosition().y(), player.getZ());
        player.fishing = this;
    }

    @Override
    public void tick() {
        super.tick();
        BlockPos below = blockPosition().below();
        setOnGround(!level().getBlockState(below).isAir() && level().getFluidState(below).getType() == Fluids.EMPTY);
        if (hookedIn == null && !onGround()) {
            hookedIn = level().getEntitiesOfClass(LivingEntity.class, getBoundingBox(), entity -> entity != getOwner())
                    .stream().findFirst().orElse(null);
        }
        if (hookedIn == null && isInWater() && --timer <= 0) {
            biting = !biting;
            timer = biting ? 20 : 20 + random.nextInt(100);
        }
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
