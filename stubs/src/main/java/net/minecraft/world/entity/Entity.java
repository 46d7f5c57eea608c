// Stand-in for Minecraft's Entity: a thing in a level with position, motion, facing, riders, persistent data and its own random numbers and tick count.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    public int tickCount;
    public int f_19797_;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public boolean hasImpulse;
    public boolean hurtMarked;
    private boolean onGround;
    private boolean shiftKeyDown;
    private boolean invisible;
    private boolean removed;
    private int remainingFireTicks;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public int getBlockX() {
        return blockPosition().getX();
    }

    public int getBlockY() {
        return blockPosition().getY();
    }

    public int getBlockZ() {
        return blockPosition().getZ();
    }

    /**
     * Every kind gets this 0.6 by 1.8 box here; the game takes each entity's size from its type.
     */
    public float getBbWidth() {
        return 0.6f;
    }

    public float getBbHeight() {
        return 1.8f;
    }

    public Vec3 getEyePosition() {
        return position().add(0, getBbHeight() * 0.85, 0);
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public double distanceToSqr(Vec3 point) {
        return position().subtract(point).lengthSqr();
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other.position()));
    }

    /** Yaw and pitch in degrees, as the host's rotation: yaw 0 looks toward +z, pitch 90 straight down. */
    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** The host's teleport: the entity is at once at the new place. */
    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        setDeltaMovement(new Vec3(dx, dy, dz));
    }

    public void push(double dx, double dy, double dz) {
        setDeltaMovement(deltaMovement.add(dx, dy, dz));
        hasImpulse = true;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isCrouching() {
        return shiftKeyDown;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isInvisible() {
        return invisible;
    }

    /**
     * Read live from the fluid at one block; the game returns flags that its tick sets from fluid
     * touching the bounding box or the eyes.
     */
    public boolean isInWater() {
        return level.getFluidState(blockPosition()).getType() == Fluids.WATER;
    }

    public boolean isUnderWater() {
        return level.getFluidState(BlockPos.containing(x, getEyePosition().y(), z)).getType() == Fluids.WATER;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    /** How far it may fall unhurt. */
    public int getMaxFallDistance() {
        return 3;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    /** A client's copy takes the id the server gave the entity. */
    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public ChunkPos chunkPosition() {
        BlockPos pos = blockPosition();
        return new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public RandomSource getRandom() {
        return random;
    }

    public Component getName() {
        return Component.translatable(type.getDescriptionId());
    }

    /** Data kept with the entity for mods, as the host's getPersistentData. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public void sendSystemMessage(Component message) {
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    /** Only living entities take damage here. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** The entity is removed; the first time, NeoForge's leave event follows. */
    public void discard() {
        boolean leaving = !removed;
        removed = true;
        stopRiding();
        if (leaving) {
            NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this, level));
        }
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        return spawnAtLocation(stack, 0);
    }

    /**
     * An empty stack still spawns here, and on a client level too; the game returns null for both.
     */
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    /**
     * Callers get the live list, where the game hands out an immutable one.
     */
    public List<Entity> getPassengers() {
        return passengers;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /** Sits on the vehicle, as its last rider; not on itself or on one of its own riders. */
    public boolean startRiding(Entity vehicle, boolean force) {
        for (Entity at = vehicle; at != null; at = at.vehicle) {
            if (at == this) {
                return false;
            }
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public boolean canBeRiddenUnderFluidType(FluidType type, Entity rider) {
        return true;
    }

    /**
     * Here tick raises the count itself; the game's level raises tickCount before calling tick,
     * whose base tick also burns fire ticks down.
     */
    public void tick() {
        f_19797_ = ++tickCount;
    }

    /** A player right-clicks this entity. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public Level m_9236_() {
        return level();
    }

    public double m_20185_() {
        return getX();
    }

    public double m_20186_() {
        return getY();
    }

    public double m_20189_() {
        return getZ();
    }

    public Vec3 m_20182_() {
        return position();
    }

    public void m_6021_(double x, double y, double z) {
        teleportTo(x, y, z);
    }

    public Vec3 m_20184_() {
        return getDeltaMovement();
    }

    public void m_20256_(Vec3 deltaMovement) {
        setDeltaMovement(deltaMovement);
    }

    public boolean m_20096_() {
        return onGround();
    }

    public Vec3 m_20154_() {
        return getLookAngle();
    }

    public boolean m_20069_() {
        return isInWater();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return hurt(source, amount);
    }

    public DamageSources m_269291_() {
        return damageSources();
    }

    public RandomSource m_217043_() {
        return getRandom();
    }
}
