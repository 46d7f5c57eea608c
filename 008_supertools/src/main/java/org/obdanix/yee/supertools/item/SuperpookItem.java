/*
 * Defines a food item that restores 12 hunger with a saturation modifier of 1.6 and can be eaten
 * even when full. After eating, it runs IfPlayereatSuperfoodProcedure on the eater.
 */
package org.obdanix.yee.supertools.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import org.obdanix.yee.supertools.procedures.IfPlayereatSuperfoodProcedure;

public class SuperpookItem extends Item {
	public SuperpookItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.COMMON).food(new FoodProperties.Builder().nutrition(12).saturationModifier(1.6f).alwaysEdible().build()));
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		// Runs after super, so the food has already been applied; the entity can be any living
		// entity, not just a player.
		IfPlayereatSuperfoodProcedure.execute(entity);
		return retval;
	}
}
