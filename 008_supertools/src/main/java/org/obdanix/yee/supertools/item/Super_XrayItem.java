/*
 * Declares a plain item that stacks to 64 and has common rarity.
 */
package org.obdanix.yee.supertools.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class Super_XrayItem extends Item {
	public Super_XrayItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.COMMON));
	}
}
