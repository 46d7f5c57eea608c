package org.obdanix.yee.supertools.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A plain block whose only set property is strength 5.
 */
public class Super_ingot_oreBlockBlock extends Block {
	public Super_ingot_oreBlockBlock() {
		super(BlockBehaviour.Properties.of().strength(5f));
	}
}
