/*
 * Mod entry point. It registers blocks, armor materials, items and creative tabs on the mod event
 * bus, and defines four armor materials of rising strength. Each step up adds one point to every
 * slot's defense and to toughness; enchantability goes 30, 40, 51, 60.
 */
package org.obdanix.yee.supertools;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.obdanix.yee.supertools.init.SuperToolsModBlocks;
import org.obdanix.yee.supertools.init.SuperToolsModItems;
import org.obdanix.yee.supertools.init.SuperToolsModTabs;

@Mod("super_tools")
public class SuperToolsMod {
	public static final String MODID = "super_tools";
	/**
	 * Armor items take a registered material, so the four families' materials are registered
	 * before the items.
	 */
	public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS = DeferredRegister.create(Registries.ARMOR_MATERIAL, MODID);
	/**
	 * Arguments after the name are the defense for boots, leggings, chestplate and helmet, then
	 * enchantability, toughness and repair item.
	 */
	public static final DeferredHolder<ArmorMaterial, ArmorMaterial> SUPER_ARMOR = armor("super_armor", 3, 6, 8, 3, 30, 2f, SuperToolsModItems.SUPER_INGOT);
	public static final DeferredHolder<ArmorMaterial, ArmorMaterial> ULTRA_ARMOR = armor("ultra_armor", 4, 7, 9, 4, 40, 3f, SuperToolsModItems.ULTRA);
	public static final DeferredHolder<ArmorMaterial, ArmorMaterial> XRAY_ARMOR = armor("xray_armor", 5, 8, 10, 5, 51, 4f, SuperToolsModItems.XRAY);
	public static final DeferredHolder<ArmorMaterial, ArmorMaterial> SUPER_XRAY_ARMOR = armor("super_xray_armor", 6, 9, 11, 6, 60, 5f, SuperToolsModItems.SUPER_XRAY);

	public SuperToolsMod(IEventBus modBus) {
		SuperToolsModBlocks.REGISTRY.register(modBus);
		ARMOR_MATERIALS.register(modBus);
		SuperToolsModItems.REGISTRY.register(modBus);
		SuperToolsModTabs.REGISTRY.register(modBus);
	}

	private static DeferredHolder<ArmorMaterial, ArmorMaterial> armor(String name, int boots, int leggings, int chestplate, int helmet,
			int enchantmentValue, float toughness, DeferredHolder<?, ? extends ItemLike> repair) {
		// Both the material and its repair ingredient are built inside suppliers, so repair.get()
		// runs only when the ingredient is asked for, not when this class loads.
		return ARMOR_MATERIALS.register(name, () -> new ArmorMaterial(
				Map.of(ArmorItem.Type.BOOTS, boots, ArmorItem.Type.LEGGINGS, leggings, ArmorItem.Type.CHESTPLATE, chestplate, ArmorItem.Type.HELMET, helmet),
				enchantmentValue, () -> Ingredient.of(new ItemStack(repair.get())), toughness, 0.1f));
	}
}
