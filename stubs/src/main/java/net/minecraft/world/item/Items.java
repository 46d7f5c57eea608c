// Stand-in for Minecraft's Items: the game's own items that the parts name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", 64);
    public static final Item APPLE = register("apple", 64);
    public static final Item BLACKSTONE = register("blackstone", 64);
    public static final Item BOOK = register("book", 64);
    public static final Item CRYING_OBSIDIAN = register("crying_obsidian", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item EMERALD = register("emerald", 64);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", 1);
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", 64);
    public static final Item ENDER_PEARL = register("ender_pearl", 16);
    public static final Item FIRE_CHARGE = register("fire_charge", 64);
    public static final Item GOLD_INGOT = register("gold_ingot", 64);
    public static final Item GRAVEL = register("gravel", 64);
    public static final Item IRON_BOOTS = register("iron_boots", 1);
    public static final Item IRON_NUGGET = register("iron_nugget", 64);
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", 64);
    public static final Item LEATHER = register("leather", 64);
    public static final Item NETHER_BRICK = register("nether_brick", 64);
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", 64);
    public static final Item OBSIDIAN = register("obsidian", 64);
    public static final Item POTION = register("potion", 1);
    public static final Item QUARTZ = register("quartz", 64);
    public static final Item SOUL_SAND = register("soul_sand", 64);
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", 64);
    public static final Item SPLASH_POTION = register("splash_potion", 1);
    public static final Item STRING = register("string", 64);
    public static final Item f_42517_ = BOOK;
    public static final Item f_42534_ = LAPIS_LAZULI;
    public static final Item f_42616_ = EMERALD;
    public static final Item f_42690_ = ENCHANTED_BOOK;

    private Items() {
    }

    private static Item register(String name, int maxStackSize) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", name),
                new Item(new Item.Properties().stacksTo(maxStackSize)));
    }
}
