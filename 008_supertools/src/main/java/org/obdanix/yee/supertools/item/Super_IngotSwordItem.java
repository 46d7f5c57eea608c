/*
 * Defines a sword whose stats come from a private tier, which is passed to both the sword
 * superclass and the sword attribute builder.
 */
package org.obdanix.yee.supertools.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

import org.obdanix.yee.supertools.init.SuperToolsModItems;

public class Super_IngotSwordItem extends SwordItem {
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
			// Anvil repairs take the item registered as SUPER_INGOT.
			return Ingredient.of(new ItemStack[]{new ItemStack(SuperToolsModItems.SUPER_INGOT.get())});
		}
	};

	public Super_IngotSwordItem() {
		// The damage modifier is 3 plus the tier bonus of 2, so 5. Attack speed -2.4 from the base
		// of 4 gives 1.6.
		super(TOOL_TIER, new Item.Properties().attributes(SwordItem.createAttributes(TOOL_TIER, 3, -2.4f)));
	}
}
