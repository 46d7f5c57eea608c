/*
 * Registers one creative mode tab, super_tools, with a translated title, a super ingot as its
 * icon, and a search bar. The builder, the icon supplier and the displayItems callback are all
 * lazy, so they resolve item and block holders only when the tab is built or its contents are
 * gathered, after items are registered. The callback adds each of the 55 items in
 * SuperToolsModItems once, in the order players see them.
 */
package org.obdanix.yee.supertools.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SuperToolsModTabs {
	/**
	 * Tabs use the same super_tools namespace as the blocks and items, which gives this tab the ID
	 * super_tools:super_tools.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "super_tools");
	/**
	 * The title is Component.translatable, so the text shown comes from the language entry for
	 * item_group.super_tools.super_tools, and the raw key appears if that entry is missing. The
	 * icon is a supplier, so the ingot holder is read only when the icon is first needed.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SUPER_TOOLS = REGISTRY.register("super_tools", () -> CreativeModeTab.builder().title(Component.translatable("item_group.super_tools.super_tools")).icon(() -> new ItemStack(SuperToolsModItems.SUPER_INGOT.get())).displayItems((parameters, tabData) -> {
		// Entries appear in the order they are accepted: materials, foods, ores and blocks, armor
		// by set, tools by set, then paxels. Vanilla rejects the same item added twice to one tab,
		// so each item must appear here only once.
		tabData.accept(SuperToolsModItems.SUPER_INGOT.get());
		tabData.accept(SuperToolsModItems.ULTRA.get());
		tabData.accept(SuperToolsModItems.XRAY.get());
		tabData.accept(SuperToolsModItems.SUPER_XRAY.get());
		tabData.accept(SuperToolsModItems.SUPER_APPLE.get());
		tabData.accept(SuperToolsModItems.COOKED_SUPERAPPLE.get());
		tabData.accept(SuperToolsModItems.SUPER_COOKEDCHICKEN.get());
		tabData.accept(SuperToolsModItems.SUPER_COOKEDBEEF.get());
		tabData.accept(SuperToolsModItems.SUPERPOOK.get());
		// Blocks are added through asItem(), which returns the BlockItem that SuperToolsModItems
		// registered for that block, so each of these lines depends on the matching block() entry
		// there.
		tabData.accept(SuperToolsModBlocks.SUPER_INGOT_ORE.get().asItem());
		tabData.accept(SuperToolsModBlocks.XRAY_ORE.get().asItem());
		tabData.accept(SuperToolsModBlocks.SUPER_BLOCK.get().asItem());
		tabData.accept(SuperToolsModBlocks.ULTRA_BLOCK.get().asItem());
		tabData.accept(SuperToolsModBlocks.XRAYBLOCK.get().asItem());
		tabData.accept(SuperToolsModBlocks.SUPER_XRAY_BLOCK.get().asItem());
		tabData.accept(SuperToolsModItems.SUPER_ARMOR_HELMET.get());
		tabData.accept(SuperToolsModItems.SUPER_ARMOR_CHESTPLATE.get());
		tabData.accept(SuperToolsModItems.SUPER_ARMOR_LEGGINGS.get());
		tabData.accept(SuperToolsModItems.SUPER_ARMOR_BOOTS.get());
		tabData.accept(SuperToolsModItems.ULTRA_ARMOR_HELMET.get());
		tabData.accept(SuperToolsModItems.ULTRA_ARMOR_CHESTPLATE.get());
		tabData.accept(SuperToolsModItems.ULTRA_ARMOR_LEGGINGS.get());
		tabData.accept(SuperToolsModItems.ULTRA_ARMOR_BOOTS.get());
		tabData.accept(SuperToolsModItems.XRAY_ARMOR_HELMET.get());
		tabData.accept(SuperToolsModItems.XRAY_ARMOR_CHESTPLATE.get());
		tabData.accept(SuperToolsModItems.XRAY_ARMOR_LEGGINGS.get());
		tabData.accept(SuperToolsModItems.XRAY_ARMOR_BOOTS.get());
		tabData.accept(SuperToolsModItems.SUPER_XRAY_ARMOR_HELMET.get());
		tabData.accept(SuperToolsModItems.SUPER_XRAY_ARMOR_CHESTPLATE.get());
		tabData.accept(SuperToolsModItems.SUPER_XRAY_ARMOR_LEGGINGS.get());
		tabData.accept(SuperToolsModItems.SUPER_XRAY_ARMOR_BOOTS.get());
		tabData.accept(SuperToolsModItems.SUPER_SWORD.get());
		tabData.accept(SuperToolsModItems.SUPER_PICKAXE.get());
		tabData.accept(SuperToolsModItems.SUPER_AXE.get());
		tabData.accept(SuperToolsModItems.SUPER_SHOVEL.get());
		tabData.accept(SuperToolsModItems.SUPER_HOE.get());
		tabData.accept(SuperToolsModItems.ULTRA_SWORD.get());
		tabData.accept(SuperToolsModItems.ULTRA_PICKAXE.get());
		tabData.accept(SuperToolsModItems.ULTRA_AXE.get());
		tabData.accept(SuperToolsModItems.ULTRA_SHOVEL.get());
		tabData.accept(SuperToolsModItems.ULTRA_HOE.get());
		tabData.accept(SuperToolsModItems.XRAY_SWORD.get());
		tabData.accept(SuperToolsModItems.XRAY_PICKAXE.get());
		tabData.accept(SuperToolsModItems.XRAY_AXE.get());
		tabData.accept(SuperToolsModItems.XRAY_SHOVEL.get());
		tabData.accept(SuperToolsModItems.XRAY_HOE.get());
		tabData.accept(SuperToolsModItems.SUPER_XRAY_SWORD.get());
		tabData.accept(SuperToolsModItems.SUPER_XRAY_PICKAXE.get());
		tabData.accept(SuperToolsModItems.SUPER_XRAY_AXE.get());
		tabData.accept(SuperToolsModItems.SUPER_XRAY_SHOVEL.get());
		tabData.accept(SuperToolsModItems.SUPER_XRAY_HOE.get());
		tabData.accept(SuperToolsModItems.SUPERPAXEL.get());
		tabData.accept(SuperToolsModItems.ULTRAPAXEL.get());
		tabData.accept(SuperToolsModItems.XRAYPAXEL.get());
		// An item newly registered in SuperToolsModItems shows up in this tab only if a line for
		// it is also added here.
		tabData.accept(SuperToolsModItems.SUPERXRAYPAXEL.get());
	}).withSearchBar().build());
}
