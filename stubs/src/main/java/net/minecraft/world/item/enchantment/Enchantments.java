// Stand-in for Minecraft's Enchantments: the game's own enchantments that the parts name (Forge 1.20's built-in ones, and the keys of 1.21's data-driven ones).
package net.minecraft.world.item.enchantment;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft 1.21, where each is a key, the non-key fields are Enchantment objects from the
 * 1.21 constructor, so each has COMMON rarity.
 */
public final class Enchantments {
    public static final Enchantment PROTECTION = register("protection", 4, List.of("armor"), "fire_protection");
    public static final Enchantment FIRE_PROTECTION = register("fire_protection", 4, List.of("armor"), "protection");
    public static final Enchantment SHARPNESS = register("sharpness", 5, List.of("mainhand"), "smite", "bane_of_arthropods");
    public static final Enchantment SMITE = register("smite", 5, List.of("mainhand"), "sharpness", "bane_of_arthropods");
    public static final Enchantment BANE_OF_ARTHROPODS = register("bane_of_arthropods", 5, List.of("mainhand"), "sharpness", "smite");
    public static final Enchantment UNBREAKING = register("unbreaking", 3, List.of("any"));
    public static final Enchantment f_44986_ = UNBREAKING;
    public static final ResourceKey<Enchantment> SILK_TOUCH = key("silk_touch");
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune");

    private Enchantments() {
    }

    /** The game's own data-driven ones that the parts name, as each server's registry holds them. */
    public static void bootstrap(MappedRegistry<Enchantment> registry) {
        registry.register(SILK_TOUCH.location(), new Enchantment(Component.translatable("enchantment.minecraft.silk_touch"), List.of(), 1,
                List.of("mainhand"), List.of(FORTUNE.location())));
        registry.register(FORTUNE.location(), new Enchantment(Component.translatable("enchantment.minecraft.fortune"), List.of(), 3,
                List.of("mainhand"), List.of(SILK_TOUCH.location())));
    }

    private static Enchantment register(String name, int maxLevel, List<String> slots, String... excluded) {
        // No supported items and no category make canEnchant false for every stack, unlike
        // Minecraft's sharpness on swords.
        return BuiltInRegistries.ENCHANTMENT.register(id(name), new Enchantment(Component.translatable("enchantment.minecraft." + name),
                List.of(), maxLevel, slots, Arrays.stream(excluded).map(Enchantments::id).toList()));
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, id(name));
    }

    private static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", name);
    }
}
