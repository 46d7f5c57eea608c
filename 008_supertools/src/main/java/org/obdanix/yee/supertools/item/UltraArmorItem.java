/*
 * Binds the ULTRA_ARMOR material from the mod class to four pieces. The nested constructors choose
 * only the slot and durability, and the shared base constructor supplies the material.
 */
package org.obdanix.yee.supertools.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

import org.obdanix.yee.supertools.SuperToolsMod;

/**
 * Armor of the family's material; each piece is a nested class with its own slot and durability.
 */
public abstract class UltraArmorItem extends ArmorItem {
	public UltraArmorItem(ArmorItem.Type type, Item.Properties properties) {
		super(SuperToolsMod.ULTRA_ARMOR, type, properties);
	}

	public static class Helmet extends UltraArmorItem {
		public Helmet() {
			// The durabilities keep one ratio: 660, 960, 900 and 780 are 11, 16, 15 and 13 times
			// 60. Setting a durability also limits each piece to a stack of one.
			super(ArmorItem.Type.HELMET, new Item.Properties().durability(660));
		}
	}

	public static class Chestplate extends UltraArmorItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(960));
		}
	}

	public static class Leggings extends UltraArmorItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties().durability(900));
		}
	}

	public static class Boots extends UltraArmorItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties().durability(780));
		}
	}
}
