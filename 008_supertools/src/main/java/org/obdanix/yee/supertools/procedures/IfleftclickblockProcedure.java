/*
 * Applies one action to every block matching the clicked one in a 5x5x5 cube, server side only,
 * chosen by the SUPERPAXELMODE game rule. Mode 0 breaks each match with drops; mode 1 turns dirt
 * and grass into farmland, strips blocks whose registry path contains "log", and breaks the rest;
 * mode 2 turns dirt and grass into path and breaks the rest. Any other mode value changes nothing.
 */
package org.obdanix.yee.supertools.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.obdanix.yee.supertools.init.SuperToolsModGameRules;

public class IfleftclickblockProcedure {
	public static void execute(Level world, double x, double y, double z) {
		if (world instanceof ServerLevel serverWorld) {
			int mode = serverWorld.getGameRules().getInt(SuperToolsModGameRules.SUPERPAXELMODE);
			// The casts truncate toward zero, so a coordinate of -3.7 becomes -3, not -4, the
			// block that actually contains it.
			BlockPos startPos = new BlockPos((int) x, (int) y, (int) z);
			// Read once before the loop, so changing the clicked block partway through does not
			// change what counts as a match.
			BlockState targetState = serverWorld.getBlockState(startPos);
			// Act on every block of the clicked type within a 5x5x5 cube around the clicked block
			for (int xOff = -2; xOff <= 2; xOff++) {
				for (int yOff = -2; yOff <= 2; yOff++) {
					for (int zOff = -2; zOff <= 2; zOff++) {
						BlockPos pos = startPos.offset(xOff, yOff, zOff);
						BlockState state = serverWorld.getBlockState(pos);
						// Only block types are compared, not full states, so logs lying on
						// different axes still match; the clicked block itself, at offset 0,0,0,
						// is included.
						if (state.getBlock() == targetState.getBlock()) {
							if (mode == 0) {
								serverWorld.destroyBlock(pos, true);
							} else if (mode == 1) {
								if (state.getBlock() == Blocks.DIRT || state.getBlock() == Blocks.GRASS_BLOCK) {
									serverWorld.setBlock(pos, Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
								} else if (BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath().contains("log")) {
									// The log's own stripped form along its axis, as an axe strips it; one with none stays.
									BlockState stripped = AxeItem.getAxeStrippingState(state);
									// A block with no stripped form, such as an already stripped
									// log whose path also contains "log", is written back as it
									// was.
									serverWorld.setBlock(pos, stripped != null ? stripped : state, Block.UPDATE_ALL);
								} else {
									serverWorld.destroyBlock(pos, true);
								}
							} else if (mode == 2) {
								if (state.getBlock() == Blocks.DIRT || state.getBlock() == Blocks.GRASS_BLOCK) {
									serverWorld.setBlock(pos, Blocks.DIRT_PATH.defaultBlockState(), Block.UPDATE_ALL);
								} else {
									serverWorld.destroyBlock(pos, true);
								}
							}
						}
					}
				}
			}
		}
	}
}
