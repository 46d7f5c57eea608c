/*
 * Declares the mod's six blocks in a deferred block register under the namespace super_tools. Each
 * holder fixes its block ID at once, but the block constructor runs only when the register handles
 * block registration. SuperToolsModItems reads these holders to make the matching block items, and
 * SuperToolsModTabs adds those items to the creative tab.
 */
package org.obdanix.yee.supertools.init;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.obdanix.yee.supertools.block.Super_XrayBlockBlock;
import org.obdanix.yee.supertools.block.Super_ingot_oreBlockBlock;
import org.obdanix.yee.supertools.block.Super_ingot_oreOreBlock;
import org.obdanix.yee.supertools.block.UltraBlockBlock;
import org.obdanix.yee.supertools.block.XrayOreBlock;
import org.obdanix.yee.supertools.block.XrayblockBlock;

public class SuperToolsModBlocks {
	/**
	 * Holders from this register cannot be resolved with get() until block registration has run,
	 * so code that touches the blocks must wait for that.
	 */
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("super_tools");
	public static final DeferredHolder<Block, Block> SUPER_INGOT_ORE = REGISTRY.register("super_ingot_ore", Super_ingot_oreOreBlock::new);
	public static final DeferredHolder<Block, Block> SUPER_BLOCK = REGISTRY.register("super_block", Super_ingot_oreBlockBlock::new);
	public static final DeferredHolder<Block, Block> ULTRA_BLOCK = REGISTRY.register("ultra_block", UltraBlockBlock::new);
	public static final DeferredHolder<Block, Block> XRAY_ORE = REGISTRY.register("xray_ore", XrayOreBlock::new);
	public static final DeferredHolder<Block, Block> SUPER_XRAY_BLOCK = REGISTRY.register("super_xray_block", Super_XrayBlockBlock::new);
	public static final DeferredHolder<Block, Block> XRAYBLOCK = REGISTRY.register("xrayblock", XrayblockBlock::new);
}
