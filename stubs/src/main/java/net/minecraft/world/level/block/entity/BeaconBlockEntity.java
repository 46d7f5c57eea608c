// Stand-in for Minecraft's BeaconBlockEntity: the beacon's block entity; its beam and effects are not rebuilt.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BeaconBlockEntity extends BlockEntity {
    public BeaconBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
