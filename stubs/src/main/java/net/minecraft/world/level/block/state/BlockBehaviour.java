// Stand-in for Minecraft's BlockBehaviour: holds a block's properties; its neighbours' changes and the signal it gives.
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;

/**
 * Keeps only a block's destroy time and tags from its settings, and its hooks give Minecraft's
 * default answers except for light.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** A block beside it changed (at fromPos, to block). */
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        m_6861_(state, level, pos, block, fromPos, isMoving);
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
    }

    /** The redstone power it gives the block at pos on that side: none. */
    public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    /** Light is not rebuilt. */
    public int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
        return m_7753_(state, level, pos);
    }

    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        // This is always 0, whereas Minecraft gives a full opaque block the level's maximum light
        // and other blocks 0 or 1.
        return 0;
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    /** Sound, light, pistons and rendering are not rebuilt: their settings are taken and not kept. */
    public static class Properties {
        float strength;
        /** The stand-in keeps a block's tags with its properties, since no tag data is loaded. */
        final Set<TagKey<Block>> tags = new HashSet<>();

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float strength) {
            this.strength = strength;
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            // The explosion resistance is dropped here, while Minecraft keeps it apart from the
            // destroy time.
            return strength(destroyTime);
        }

        @SafeVarargs
        public final Properties tags(TagKey<Block>... tags) {
            this.tags.addAll(List.of(tags));
            return this;
        }

        public Properties instrument(NoteBlockInstrument instrument) {
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            return this;
        }

        public Properties hasPostProcess(StatePredicate predicate) {
            return this;
        }

        public Properties emissiveRendering(StatePredicate predicate) {
            return this;
        }

        public static Properties m_284310_() {
            return of();
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return strength(destroyTime, explosionResistance);
        }

        public Properties m_280658_(NoteBlockInstrument instrument) {
            return instrument(instrument);
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            return lightLevel(lightEmission);
        }

        public Properties m_278166_(PushReaction reaction) {
            return pushReaction(reaction);
        }

        public Properties m_60982_(StatePredicate predicate) {
            return hasPostProcess(predicate);
        }

        public Properties m_60991_(StatePredicate predicate) {
            return emissiveRendering(predicate);
        }
    }
}
