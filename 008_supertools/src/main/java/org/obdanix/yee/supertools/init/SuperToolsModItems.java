/*
 * Declares every item of the mod in a deferred item register under the namespace super_tools:
 * materials, foods, tools, armor pieces and paxels grouped into super, ultra, xray and super xray
 * sets, plus a BlockItem for each of the six blocks in SuperToolsModBlocks. The static fields
 * initialise top to bottom, and each call to REGISTRY.register only records a name and a
 * constructor. The items themselves are built later, when the register handles item registration.
 * The block() helper links the block register to this one, and SuperToolsModTabs reads these
 * holders to fill the creative tab.
 */
package org.obdanix.yee.supertools.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.obdanix.yee.supertools.item.CookedSuperappleItem;
import org.obdanix.yee.supertools.item.SuperAppleItem;
import org.obdanix.yee.supertools.item.SuperCookedbeefItem;
import org.obdanix.yee.supertools.item.SuperCookedchickenItem;
import org.obdanix.yee.supertools.item.Super_ArmorItem;
import org.obdanix.yee.supertools.item.Super_IngotAxeItem;
import org.obdanix.yee.supertools.item.Super_IngotHoeItem;
import org.obdanix.yee.supertools.item.Super_IngotPickaxeItem;
import org.obdanix.yee.supertools.item.Super_IngotShovelItem;
import org.obdanix.yee.supertools.item.Super_IngotSwordItem;
import org.obdanix.yee.supertools.item.Super_XrayArmorItem;
import org.obdanix.yee.supertools.item.Super_XrayAxeItem;
import org.obdanix.yee.supertools.item.Super_XrayHoeItem;
import org.obdanix.yee.supertools.item.Super_XrayItem;
import org.obdanix.yee.supertools.item.Super_XrayPickaxeItem;
import org.obdanix.yee.supertools.item.Super_XrayShovelItem;
import org.obdanix.yee.supertools.item.Super_XraySwordItem;
import org.obdanix.yee.supertools.item.Super_ingot_oreIngotItem;
import org.obdanix.yee.supertools.item.SuperpaxelItem;
import org.obdanix.yee.supertools.item.SuperpookItem;
import org.obdanix.yee.supertools.item.SuperxraypaxelItem;
import org.obdanix.yee.supertools.item.UltraArmorItem;
import org.obdanix.yee.supertools.item.UltraAxeItem;
import org.obdanix.yee.supertools.item.UltraHoeItem;
import org.obdanix.yee.supertools.item.UltraItem;
import org.obdanix.yee.supertools.item.UltraPickaxeItem;
import org.obdanix.yee.supertools.item.UltraShovelItem;
import org.obdanix.yee.supertools.item.UltraSwordItem;
import org.obdanix.yee.supertools.item.UltrapaxelItem;
import org.obdanix.yee.supertools.item.XrayArmorItem;
import org.obdanix.yee.supertools.item.XrayAxeItem;
import org.obdanix.yee.supertools.item.XrayHoeItem;
import org.obdanix.yee.supertools.item.XrayItem;
import org.obdanix.yee.supertools.item.XrayPickaxeItem;
import org.obdanix.yee.supertools.item.XrayShovelItem;
import org.obdanix.yee.supertools.item.XraySwordItem;
import org.obdanix.yee.supertools.item.XraypaxelItem;

public class SuperToolsModItems {
	/**
	 * REGISTRY is declared first because the field initialisers below, including those that go
	 * through block(), call it during class initialisation. If it were moved below them, they
	 * would see it as null and loading the class would fail.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("super_tools");
	/**
	 * Each name becomes the ID super_tools:<name>. The register rejects a second entry under a
	 * name it already holds, so names must stay distinct across this class.
	 */
	public static final DeferredHolder<Item, Item> SUPER_INGOT = REGISTRY.register("super_ingot", Super_ingot_oreIngotItem::new);
	/**
	 * Block items take their names from the block holder rather than from a literal. So this entry
	 * gets the ID super_tools:super_ingot_ore, the same path as its block.
	 */
	public static final DeferredHolder<Item, Item> SUPER_INGOT_ORE = block(SuperToolsModBlocks.SUPER_INGOT_ORE);
	public static final DeferredHolder<Item, Item> SUPER_BLOCK = block(SuperToolsModBlocks.SUPER_BLOCK);
	/**
	 * Tool and armor constructors take no arguments here, so their tier, damage and durability are
	 * set inside each item class and not in this file.
	 */
	public static final DeferredHolder<Item, Item> SUPER_PICKAXE = REGISTRY.register("super_pickaxe", Super_IngotPickaxeItem::new);
	public static final DeferredHolder<Item, Item> SUPER_AXE = REGISTRY.register("super_axe", Super_IngotAxeItem::new);
	public static final DeferredHolder<Item, Item> SUPER_SWORD = REGISTRY.register("super_sword", Super_IngotSwordItem::new);
	public static final DeferredHolder<Item, Item> SUPER_SHOVEL = REGISTRY.register("super_shovel", Super_IngotShovelItem::new);
	public static final DeferredHolder<Item, Item> SUPER_HOE = REGISTRY.register("super_hoe", Super_IngotHoeItem::new);
	/**
	 * Each armor slot is its own nested class of the armor type, so one set needs four
	 * registrations with distinct names. The same helmet, chestplate, leggings and boots pattern
	 * repeats for the ultra, xray and super xray sets.
	 */
	public static final DeferredHolder<Item, Item> SUPER_ARMOR_HELMET = REGISTRY.register("super_armor_helmet", Super_ArmorItem.Helmet::new);
	public static final DeferredHolder<Item, Item> SUPER_ARMOR_CHESTPLATE = REGISTRY.register("super_armor_chestplate", Super_ArmorItem.Chestplate::new);
	public static final DeferredHolder<Item, Item> SUPER_ARMOR_LEGGINGS = REGISTRY.register("super_armor_leggings", Super_ArmorItem.Leggings::new);
	public static final DeferredHolder<Item, Item> SUPER_ARMOR_BOOTS = REGISTRY.register("super_armor_boots", Super_ArmorItem.Boots::new);
	public static final DeferredHolder<Item, Item> SUPER_APPLE = REGISTRY.register("super_apple", SuperAppleItem::new);
	public static final DeferredHolder<Item, Item> COOKED_SUPERAPPLE = REGISTRY.register("cooked_superapple", CookedSuperappleItem::new);
	public static final DeferredHolder<Item, Item> SUPERPOOK = REGISTRY.register("superpook", SuperpookItem::new);
	public static final DeferredHolder<Item, Item> SUPER_COOKEDBEEF = REGISTRY.register("super_cookedbeef", SuperCookedbeefItem::new);
	public static final DeferredHolder<Item, Item> SUPER_COOKEDCHICKEN = REGISTRY.register("super_cookedchicken", SuperCookedchickenItem::new);
	/**
	 * The order of registration here does not set the order in the creative tab; SuperToolsModTabs
	 * lists the items in its own sequence.
	 */
	public static final DeferredHolder<Item, Item> SUPERPAXEL = REGISTRY.register("superpaxel", SuperpaxelItem::new);
	public static final DeferredHolder<Item, Item> ULTRA = REGISTRY.register("ultra", UltraItem::new);
	public static final DeferredHolder<Item, Item> ULTRA_BLOCK = block(SuperToolsModBlocks.ULTRA_BLOCK);
	public static final DeferredHolder<Item, Item> ULTRA_PICKAXE = REGISTRY.register("ultra_pickaxe", UltraPickaxeItem::new);
	public static final DeferredHolder<Item, Item> ULTRA_AXE = REGISTRY.register("ultra_axe", UltraAxeItem::new);
	public static final DeferredHolder<Item, Item> ULTRA_SWORD = REGISTRY.register("ultra_sword", UltraSwordItem::new);
	public static final DeferredHolder<Item, Item> ULTRA_SHOVEL = REGISTRY.register("ultra_shovel", UltraShovelItem::new);
	public static final DeferredHolder<Item, Item> ULTRA_HOE = REGISTRY.register("ultra_hoe", UltraHoeItem::new);
	public static final DeferredHolder<Item, Item> ULTRA_ARMOR_HELMET = REGISTRY.register("ultra_armor_helmet", UltraArmorItem.Helmet::new);
	public static final DeferredHolder<Item, Item> ULTRA_ARMOR_CHESTPLATE = REGISTRY.register("ultra_armor_chestplate", UltraArmorItem.Chestplate::new);
	public static final DeferredHolder<Item, Item> ULTRA_ARMOR_LEGGINGS = REGISTRY.register("ultra_armor_leggings", UltraArmorItem.Leggings::new);
	public static final DeferredHolder<Item, Item> ULTRA_ARMOR_BOOTS = REGISTRY.register("ultra_armor_boots", UltraArmorItem.Boots::new);
	public static final DeferredHolder<Item, Item> ULTRAPAXEL = REGISTRY.register("ultrapaxel", UltrapaxelItem::new);
	public static final DeferredHolder<Item, Item> XRAY = REGISTRY.register("xray", XrayItem::new);
	public static final DeferredHolder<Item, Item> XRAY_ORE = block(SuperToolsModBlocks.XRAY_ORE);
	public static final DeferredHolder<Item, Item> XRAY_PICKAXE = REGISTRY.register("xray_pickaxe", XrayPickaxeItem::new);
	public static final DeferredHolder<Item, Item> XRAY_AXE = REGISTRY.register("xray_axe", XrayAxeItem::new);
	public static final DeferredHolder<Item, Item> XRAY_SWORD = REGISTRY.register("xray_sword", XraySwordItem::new);
	public static final DeferredHolder<Item, Item> XRAY_SHOVEL = REGISTRY.register("xray_shovel", XrayShovelItem::new);
	public static final DeferredHolder<Item, Item> XRAY_HOE = REGISTRY.register("xray_hoe", XrayHoeItem::new);
	public static final DeferredHolder<Item, Item> XRAY_ARMOR_HELMET = REGISTRY.register("xray_armor_helmet", XrayArmorItem.Helmet::new);
	public static final DeferredHolder<Item, Item> XRAY_ARMOR_CHESTPLATE = REGISTRY.register("xray_armor_chestplate", XrayArmorItem.Chestplate::new);
	public static final DeferredHolder<Item, Item> XRAY_ARMOR_LEGGINGS = REGISTRY.register("xray_armor_leggings", XrayArmorItem.Leggings::new);
	public static final DeferredHolder<Item, Item> XRAY_ARMOR_BOOTS = REGISTRY.register("xray_armor_boots", XrayArmorItem.Boots::new);
	public static final DeferredHolder<Item, Item> XRAYPAXEL = REGISTRY.register("xraypaxel", XraypaxelItem::new);
	public static final DeferredHolder<Item, Item> SUPER_XRAY = REGISTRY.register("super_xray", Super_XrayItem::new);
	public static final DeferredHolder<Item, Item> SUPER_XRAY_BLOCK = block(SuperToolsModBlocks.SUPER_XRAY_BLOCK);
	public static final DeferredHolder<Item, Item> SUPER_XRAY_PICKAXE = REGISTRY.register("super_xray_pickaxe", Super_XrayPickaxeItem::new);
	public static final DeferredHolder<Item, Item> SUPER_XRAY_AXE = REGISTRY.register("super_xray_axe", Super_XrayAxeItem::new);
	public static final DeferredHolder<Item, Item> SUPER_XRAY_SWORD = REGISTRY.register("super_xray_sword", Super_XraySwordItem::new);
	public static final DeferredHolder<Item, Item> SUPER_XRAY_SHOVEL = REGISTRY.register("super_xray_shovel", Super_XrayShovelItem::new);
	public static final DeferredHolder<Item, Item> SUPER_XRAY_HOE = REGISTRY.register("super_xray_hoe", Super_XrayHoeItem::new);
	public static final DeferredHolder<Item, Item> SUPER_XRAY_ARMOR_HELMET = REGISTRY.register("super_xray_armor_helmet", Super_XrayArmorItem.Helmet::new);
	public static final DeferredHolder<Item, Item> SUPER_XRAY_ARMOR_CHESTPLATE = REGISTRY.register("super_xray_armor_chestplate", Super_XrayArmorItem.Chestplate::new);
	public static final DeferredHolder<Item, Item> SUPER_XRAY_ARMOR_LEGGINGS = REGISTRY.register("super_xray_armor_leggings", Super_XrayArmorItem.Leggings::new);
	public static final DeferredHolder<Item, Item> SUPER_XRAY_ARMOR_BOOTS = REGISTRY.register("super_xray_armor_boots", Super_XrayArmorItem.Boots::new);
	public static final DeferredHolder<Item, Item> XRAYBLOCK = block(SuperToolsModBlocks.XRAYBLOCK);
	/**
	 * The register records entries in the order these initialisers run, so a field added here is
	 * registered last. It does not appear in the creative tab until SuperToolsModTabs is edited as
	 * well.
	 */
	public static final DeferredHolder<Item, Item> SUPERXRAYPAXEL = REGISTRY.register("superxraypaxel", SuperxraypaxelItem::new);

	/**
	 * Registers a plain BlockItem for a block held in SuperToolsModBlocks. getId() works as soon
	 * as the block holder exists, so the name can be read during class initialisation. block.get()
	 * stays inside the supplier because the block is only created when block registration runs,
	 * which NeoForge does before item registration. Calling it outside the lambda would fail at
	 * class load. The item uses default Item.Properties, so it gets no custom stack size, rarity
	 * or other settings.
	 */
	private static DeferredHolder<Item, Item> block(DeferredHolder<Block, Block> block) {
		return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
