package org.obdanix.yee.supertools.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A plain ore block whose only set property is strength 3.
 */
public class Super_ingot_oreOreBlock extends Block {
	public Super_ingot_oreOreBlock() {
		super(BlockBehaviour.Properties.of().strength(3f));
	}
}
