/*
 * Defines a combined digging tool on a private tier. The superclass receives only the pickaxe tag,
 * and getDestroySpeed extends full speed to the axe and shovel tags. When a player starts breaking
 * a block, the inherited logic runs first, then IfleftclickblockProcedure receives the level and
 * the block coordinates.
 */
package org.obdanix.yee.supertools.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.obdanix.yee.supertools.init.SuperToolsModItems;
import org.obdanix.yee.supertools.procedures.IfleftclickblockProcedure;

/**
 * Pickaxe, axe and shovel in one tool.
 */
public class SuperpaxelItem extends DiggerItem {
	private static final Tier TOOL_TIER = new Tier() {
		public int getUses() {
			return 3000;
		}

		public float getSpeed() {
			return 9f;
		}

		public float getAttackDamageBonus() {
			return 2f;
		}

		public TagKey<Block> getIncorrectBlocksForDrops() {
			return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
		}

		public int getEnchantmentValue() {
			return 30;
		}

		public Ingredient getRepairIngredient() {
			return Ingredient.of(new ItemStack[]{new ItemStack(SuperToolsModItems.SUPER_INGOT.get())});
		}
	};

	public SuperpaxelItem() {
		// The damage modifier is 4 plus the tier bonus of 2, so 6. Attack speed -2.8 from the base
		// of 4 gives 1.2.
		super(TOOL_TIER, BlockTags.MINEABLE_WITH_PICKAXE, new Item.Properties().attributes(DiggerItem.createAttributes(TOOL_TIER, 4, -2.8f)));
	}

	@Override
	public float getDestroySpeed(ItemStack itemstack, BlockState state) {
		// Checks the three mineable tags in turn. For example, a log in the axe tag mines at 9,
		// while a block in none of them mines at 1.
		return state.is(BlockTags.MINEABLE_WITH_PICKAXE) || state.is(BlockTags.MINEABLE_WITH_AXE) || state.is(BlockTags.MINEABLE_WITH_SHOVEL) ? TOOL_TIER.getSpeed() : 1;
	}

	@Override
	public boolean onBlockStartBreak(ItemStack itemstack, BlockPos pos, Player entity) {
		boolean retval = super.onBlockStartBreak(itemstack, pos, entity);
		// The procedure runs whatever super returned, and only super's result goes back to the
		// caller, so the procedure cannot cancel the break here.
		IfleftclickblockProcedure.execute(entity.level(), pos.getX(), pos.getY(), pos.getZ());
		return retval;
	}
}
