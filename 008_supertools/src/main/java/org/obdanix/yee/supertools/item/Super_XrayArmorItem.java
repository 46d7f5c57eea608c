/*
 * Binds the SUPER_XRAY_ARMOR material from the mod class to four concrete pieces. Each nested
 * constructor only picks the slot and a durability, and the base constructor adds the shared
 * material.
 */
package org.obdanix.yee.supertools.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

import org.obdanix.yee.supertools.SuperToolsMod;

/**
 * Armor of the family's material; each piece is a nested class with its own slot and durability.
 */
public abstract class Super_XrayArmorItem extends ArmorItem {
	public Super_XrayArmorItem(ArmorItem.Type type, Item.Properties properties) {
		super(SuperToolsMod.SUPER_XRAY_ARMOR, type, properties);
	}

	public static class Helmet extends Super_XrayArmorItem {
		public Helmet() {
			// The durabilities keep a fixed ratio: 1100, 1600, 1500 and 1300 are 11, 16, 15 and 13
			// times 100. Setting a durability also limits each piece to a stack of one.
			super(ArmorItem.Type.HELMET, new Item.Properties().durability(1100));
		}
	}

	public static class Chestplate extends Super_XrayArmorItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(1600));
		}
	}

	public static class Leggings extends Super_XrayArmorItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties().durability(1500));
		}
	}

	public static class Boots extends Super_XrayArmorItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties().durability(1300));
		}
	}
}
