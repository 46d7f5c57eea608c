// Stand-in for Minecraft's Items: the game's own items that the parts name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;

/**
 * Registers a few of the game's items under the minecraft namespace. Unlike Minecraft, the swords,
 * iron boots, shield, crossbow and elytra get no durability, so hurt never wears them. Golden
 * apples and cod are not food. Most blocks, such as furnace, glass or obsidian, are plain items
 * rather than block items, so they cannot be placed. The fishing rod's 64 durability and the
 * apple's 4 nutrition match the game.
 */
public final class Items {
    public static final Item AIR = register("air", 64);
    public static final Item APPLE = register("apple",
            new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build())));
    public static final Item BARRIER = register("barrier", 64);
    public static final Item BLACKSTONE = register("blackstone", 64);
    public static final Item BOOK = register("book", 64);
    public static final Item CACTUS = register("cactus", 64);
    public static final Item COD = register("cod", 64);
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem(new Item.Properties().stacksTo(1)));
    public static final Item CREEPER_HEAD = register("creeper_head", 64);
    public static final Item CRYING_OBSIDIAN = register("crying_obsidian", 64);
    public static final Item DIAMOND = register("diamond", 64);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1);
    public static final Item DRAGON_HEAD = register("dragon_head", 64);
    public static final Item ELYTRA = register("elytra", new ElytraItem(new Item.Properties().stacksTo(1)));
    public static final Item EMERALD = register("emerald", 64);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", 1);
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", 64);
    public static final Item ENDER_EYE = register("ender_eye", 64);
    public static final Item ENDER_PEARL = register("ender_pearl", 16);
    public static final Item FEATHER = register("feather", 64);
    public static final Item FIRE_CHARGE = register("fire_charge", 64);
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)));
    public static final Item FURNACE = register("furnace", 64);
    public static final Item GLASS = register("glass", 64);
    public static final Item GOLDEN_APPLE = register("golden_apple", 64);
    public static final Item GOLD_INGOT = register("gold_ingot", 64);
    public static final Item GOLD_NUGGET = register("gold_nugget", 64);
    public static final Item GRAVEL = register("gravel", 64);
    public static final Item IRON_BOOTS = register("iron_boots", 1);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item IRON_NUGGET = register("iron_nugget", 64);
    public static final Item IRON_ORE = register("iron_ore", new BlockItem(Blocks.IRON_ORE, new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", 1);
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", 64);
    public static final Item LEATHER = register("leather", 64);
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", 64);
    public static final Item NETHER_BRICK = register("nether_brick", 64);
    public static final Item NETHER_STAR = register("nether_star", 64);
    public static final Item OBSIDIAN = register("obsidian", 64);
    public static final Item POTION = register("potion", 1);
    public static final Item QUARTZ = register("quartz", 64);
    public static final Item SAND = register("sand", new BlockItem(Blocks.SAND, new Item.Properties()));
    public static final Item SCULK = register("sculk", 64);
    public static final Item SEA_LANTERN = register("sea_lantern", 64);
    public static final Item SHIELD = register("shield", 1);
    public static final Item SKELETON_SKULL = register("skeleton_skull", 64);
    public static final Item SOUL_SAND = register("soul_sand", 64);
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", 64);
    public static final Item SPLASH_POTION = register("splash_potion", 1);
    public static final Item STRING = register("string", 64);
    public static final Item TNT = register("tnt", 64);
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", 1);
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", 64);
    public static final Item ZOMBIE_HEAD = register("zombie_head", 64);
    public static final Item f_42517_ = BOOK;
    public static final Item f_42534_ = LAPIS_LAZULI;
    public static final Item f_42616_ = EMERALD;
    public static final Item f_42690_ = ENCHANTED_BOOK;

    private Items() {
    }

    private static Item register(String name, int maxStackSize) {
        return register(name, new Item(new Item.Properties().stacksTo(maxStackSize)));
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), item);
    }
}
