// Stand-in for Minecraft's Enchantments: the game's own enchantments that the parts name.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final Enchantment PROTECTION = register("protection", "protection");
    public static final Enchantment FIRE_PROTECTION = register("fire_protection", "protection");
    public static final Enchantment SHARPNESS = register("sharpness", "damage");
    public static final Enchantment SMITE = register("smite", "damage");
    public static final Enchantment BANE_OF_ARTHROPODS = register("bane_of_arthropods", "damage");
    public static final Enchantment UNBREAKING = register("unbreaking", null);
    public static final Enchantment f_44986_ = UNBREAKING;

    private Enchantments() {
    }

    private static Enchantment register(String name, String exclusiveKind) {
        return BuiltInRegistries.ENCHANTMENT.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new Enchantment(exclusiveKind));
    }
}
