/*
 * Ties armor items to SUPER_ARMOR from SuperToolsMod, whose material gives the defense, toughness
 * and repair item. The base is abstract, so only the nested classes are built.
 */
package org.obdanix.yee.supertools.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

import org.obdanix.yee.supertools.SuperToolsMod;

/**
 * Armor of the family's material; each piece is a nested class with its own slot and durability.
 */
public abstract class Super_ArmorItem extends ArmorItem {
	public Super_ArmorItem(ArmorItem.Type type, Item.Properties properties) {
		super(SuperToolsMod.SUPER_ARMOR, type, properties);
	}

	/**
	 * Durabilities are 440 helmet, 640 chestplate, 600 leggings and 520 boots; they live in each
	 * piece's properties, not in the material.
	 */
	public static class Helmet extends Super_ArmorItem {
		public Helmet() {
			super(ArmorItem.Type.HELMET, new Item.Properties().durability(440));
		}
	}

	public static class Chestplate extends Super_ArmorItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(640));
		}
	}

	public static class Leggings extends Super_ArmorItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties().durability(600));
		}
	}

	public static class Boots extends Super_ArmorItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties().durability(520));
		}
	}
}
