// Stand-in for Minecraft's Rotation: a quarter turn count about the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    public static Rotation getRandom(RandomSource random) {
        return values()[random.nextInt(values().length)];
    }

    public static Rotation m_221990_(RandomSource random) {
        return getRandom(random);
    }

    /** The position turned about the origin. */
    public BlockPos rotate(BlockPos pos) {
        return switch (this) {
            case NONE -> pos;
            case CLOCKWISE_90 -> new BlockPos(-pos.getZ(), pos.getY(), pos.getX());
            case CLOCKWISE_180 -> new BlockPos(-pos.getX(), pos.getY(), -pos.getZ());
            case COUNTERCLOCKWISE_90 -> new BlockPos(pos.getZ(), pos.getY(), -pos.getX());
        };
    }
}
