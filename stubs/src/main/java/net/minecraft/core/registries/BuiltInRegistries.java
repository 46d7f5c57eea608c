// Stand-in for Minecraft's BuiltInRegistries: the registries of the game's own content.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public final class BuiltInRegistries {
    /** Defaulted: an unknown id gives air. */
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("minecraft", "air"));
    public static final MappedRegistry<Enchantment> ENCHANTMENT = new MappedRegistry<>(Registries.ENCHANTMENT, null);

    // the game's own entries are there as soon as the registry is
    @SuppressWarnings("unused")
    private static final Item BOOTSTRAP = Items.AIR;
    @SuppressWarnings("unused")
    private static final Enchantment ENCHANTMENT_BOOTSTRAP = Enchantments.SHARPNESS;

    private BuiltInRegistries() {
    }
}
