package org.obdanix.yee.supertools.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A plain block whose only set property is strength 5.
 */
public class XrayblockBlock extends Block {
	public XrayblockBlock() {
		super(BlockBehaviour.Properties.of().strength(5f));
	}
}
