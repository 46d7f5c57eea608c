/*
 * Binds the XRAY_ARMOR material from the mod class to four pieces. The nested constructors choose
 * only the slot and durability, and the shared base constructor supplies the material.
 */
package org.obdanix.yee.supertools.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

import org.obdanix.yee.supertools.SuperToolsMod;

/**
 * Armor of the family's material; each piece is a nested class with its own slot and durability.
 */
public abstract class XrayArmorItem extends ArmorItem {
	public XrayArmorItem(ArmorItem.Type type, Item.Properties properties) {
		super(SuperToolsMod.XRAY_ARMOR, type, properties);
	}

	public static class Helmet extends XrayArmorItem {
		public Helmet() {
			// The durabilities keep one ratio: 880, 1280, 1200 and 1040 are 11, 16, 15 and 13
			// times 80. Setting a durability also limits each piece to a stack of one.
			super(ArmorItem.Type.HELMET, new Item.Properties().durability(880));
		}
	}

	public static class Chestplate extends XrayArmorItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(1280));
		}
	}

	public static class Leggings extends XrayArmorItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties().durability(1200));
		}
	}

	public static class Boots extends XrayArmorItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties().durability(1040));
		}
	}
}
