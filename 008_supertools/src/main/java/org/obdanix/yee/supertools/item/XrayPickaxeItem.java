/*
 * Defines a pickaxe whose tier is built inline: 37500 uses, speed 10, netherite-level drop rules,
 * enchantability 51, repaired with the registered XRAY item. The tier is one static constant, so
 * the constructor passes the same instance as the tool's tier and into the attribute builder.
 */
package org.obdanix.yee.supertools.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

import org.obdanix.yee.supertools.init.SuperToolsModItems;

public class XrayPickaxeItem extends PickaxeItem {
	private static final Tier TOOL_TIER = new Tier() {
		public int getUses() {
			return 37500;
		}

		public float getSpeed() {
			return 10f;
		}

		public float getAttackDamageBonus() {
			return 0f;
		}

		public TagKey<Block> getIncorrectBlocksForDrops() {
			return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
		}

		public int getEnchantmentValue() {
			return 51;
		}

		public Ingredient getRepairIngredient() {
			// The registry entry is resolved each time this is called, so the item need only be
			// registered by the time a repair is checked.
			return Ingredient.of(new ItemStack[]{new ItemStack(SuperToolsModItems.XRAY.get())});
		}
	};

	public XrayPickaxeItem() {
		// 3 and -3 are the attack damage and attack speed values passed to the attribute builder
		// alongside the tier.
		super(TOOL_TIER, new Item.Properties().attributes(DiggerItem.createAttributes(TOOL_TIER, 3, -3)));
	}
}
