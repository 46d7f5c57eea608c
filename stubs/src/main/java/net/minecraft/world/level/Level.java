// Stand-in for Minecraft's Level: a world side with its chunks of blocks (telling neighbours of changes), its entities, random numbers, time of day and explosions (recorded).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46428_ = OVERWORLD;
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", "the_nether"));
    private static final RegistryAccess BUILT_IN = new RegistryAccess(BuiltInRegistries.REGISTRY);
    private final DamageSources damageSources = new DamageSources();
    public final boolean isClientSide;
    public final boolean f_46443_;
    public final RandomSource random = RandomSource.create();
    public final RandomSource f_46441_ = random;
    /** Every explosion, in order. */
    public final List<Explosion> explosions = new ArrayList<>();
    private long dayTime;
    private final List<Entity> entities = new ArrayList<>();
    /** The loaded chunks, by chunk x and z. */
    private final Map<List<Integer>, LevelChunk> chunks = new HashMap<>();
    private GameRules gameRules;

    protected Level(boolean isClientSide) {
        this.isClientSide = f_46443_ = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    /** A level's own rules; a server level answers its server's. */
    public GameRules getGameRules() {
        if (gameRules == null) {
            gameRules = new GameRules();
        }
        return gameRules;
    }

    public boolean hasChunk(int x, int z) {
        return chunks.containsKey(List.of(x, z));
    }

    /** The chunk at these chunk coordinates, loaded empty where it was not. */
    public LevelChunk getChunk(int x, int z) {
        return chunks.computeIfAbsent(List.of(x, z), key -> new LevelChunk());
    }

    /** The registries this side sees: the built-in ones; a server level adds its server's data-driven ones. */
    public RegistryAccess registryAccess() {
        return BUILT_IN;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isLoaded(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public FluidState getFluidState(BlockPos pos) {
        BlockState state = getBlockState(pos);
        return new FluidState(state.is(Blocks.WATER) ? Fluids.WATER : state.is(Blocks.LAVA) ? Fluids.LAVA : Fluids.EMPTY);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        return destroyBlock(pos, drop);
    }

    /** Sounds are not rebuilt. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * An explosion of that power, recorded: living entities within twice the power take up to 8 x power damage, less
     * with distance; with NONE no block breaks (other interactions are not rebuilt and break none either).
     */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, power, interaction);
        explosions.add(explosion);
        double radius = power * 2.0;
        AABB box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        for (LivingEntity entity : getEntitiesOfClass(LivingEntity.class, box)) {
            double distance = Math.sqrt(entity.distanceToSqr(new Vec3(x, y, z)));
            if (distance < radius) {
                entity.hurt(damageSources.explosion(source, source), (float) (8.0 * power * (1.0 - distance / radius)));
            }
        }
        return explosion;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(entity)).toList();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
    }

    /** Sets the state; with flag 1, the loaded blocks beside it are told of the change. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state);
        if (old == state) {
            return false;
        }
        if ((flags & 1) != 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.relative(direction);
                if (isLoaded(neighbour)) {
                    BlockState there = getBlockState(neighbour);
                    there.getBlock().neighborChanged(there, this, neighbour, state.getBlock(), pos, false);
                }
            }
        }
        return true;
    }

    /** Whether a block beside it gives it redstone power. */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.relative(direction);
            BlockState there = getBlockState(neighbour);
            if (there.getBlock().getSignal(there, this, neighbour, direction) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    /** Removes the block; with drop, its item form pops out where it stood. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (drop && !isClientSide && state.getBlock().asItem() != Items.AIR) {
            addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(state.getBlock())));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public RandomSource getRandom() {
        return random;
    }

    /** The entity joins, unless NeoForge's join event is cancelled. */
    public boolean addFreshEntity(Entity entity) {
        return !NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled() && entities.add(entity);
    }

    /** Day from sunrise (0) until dusk (13000), night until 23000, of each 24000. */
    public boolean isDay() {
        long time = dayTime % 24000;
        return time < 13000 || time >= 23000;
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public BlockState m_8055_(BlockPos pos) {
        return getBlockState(pos);
    }

    public boolean m_276867_(BlockPos pos) {
        return hasNeighborSignal(pos);
    }

    public RandomSource m_213780_() {
        return getRandom();
    }

    public boolean m_7967_(Entity entity) {
        return addFreshEntity(entity);
    }

    public boolean m_46461_() {
        return isDay();
    }

    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return explode(source, x, y, z, radius, interaction);
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, x, y, z, sound, source, volume, pitch);
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        playLocalSound(x, y, z, sound, source, volume, pitch, delayed);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        addParticle(particle, x, y, z, dx, dy, dz);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT,
        TRIGGER
    }

    /** Ticks each entity not removed, each followed by NeoForge's entity tick event. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
            }
        }
    }
}
