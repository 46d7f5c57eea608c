/*
 * Defines an axe tied to a private, very durable tier. The constructor feeds that tier to both the
 * axe superclass and the attribute builder, so all its stats come from one object.
 */
package org.obdanix.yee.supertools.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

import org.obdanix.yee.supertools.init.SuperToolsModItems;

public class Super_XrayAxeItem extends AxeItem {
	private static final Tier TOOL_TIER = new Tier() {
		public int getUses() {
			return 75000;
		}

		public float getSpeed() {
			return 12f;
		}

		public float getAttackDamageBonus() {
			return 6f;
		}

		public TagKey<Block> getIncorrectBlocksForDrops() {
			return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
		}

		public int getEnchantmentValue() {
			return 60;
		}

		public Ingredient getRepairIngredient() {
			return Ingredient.of(new ItemStack[]{new ItemStack(SuperToolsModItems.SUPER_XRAY.get())});
		}
	};

	public Super_XrayAxeItem() {
		// The damage modifier is 6 plus the tier bonus of 6, so 12. Attack speed -3 from the base
		// of 4 gives 1.
		super(TOOL_TIER, new Item.Properties().attributes(DiggerItem.createAttributes(TOOL_TIER, 6, -3)));
	}
}
