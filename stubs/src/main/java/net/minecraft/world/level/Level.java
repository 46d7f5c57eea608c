// Stand-in for Minecraft's Level: a world side with its chunks of blocks, its entities, random numbers, time of day and
// explosions (recorded); sounds and particles are ignored.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public final boolean isClientSide;
    public final boolean f_46443_;
    public final RandomSource random = RandomSource.create();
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

    public BlockState getBlockState(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state);
        return old != state;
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

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Day from sunrise (0) until dusk (13000), night until 23000, of each 24000. */
    public boolean isDay() {
        long time = dayTime % 24000;
        return time < 13000 || time >= 23000;
    }

    /** A blast: recorded, and unless it breaks nothing, every block within its radius is destroyed. */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, radius, interaction);
        explosions.add(explosion);
        if (interaction != ExplosionInteraction.NONE) {
            int reach = (int) Math.ceil(radius);
            BlockPos center = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
            for (int dx = -reach; dx <= reach; dx++) {
                for (int dy = -reach; dy <= reach; dy++) {
                    for (int dz = -reach; dz <= reach; dz++) {
                        if (dx * dx + dy * dy + dz * dz <= radius * radius) {
                            destroyBlock(center.offset(dx, dy, dz), true);
                        }
                    }
                }
            }
        }
        return explosion;
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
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

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
        }
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }
}
