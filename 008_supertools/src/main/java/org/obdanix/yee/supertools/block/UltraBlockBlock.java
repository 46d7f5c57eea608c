package org.obdanix.yee.supertools.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A plain block whose only set property is strength 5.
 */
public class UltraBlockBlock extends Block {
	public UltraBlockBlock() {
		super(BlockBehaviour.Properties.of().strength(5f));
	}
}
