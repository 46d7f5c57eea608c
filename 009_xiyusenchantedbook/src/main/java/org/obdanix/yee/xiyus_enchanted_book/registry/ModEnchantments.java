/*
 * Defines resource keys for this mod's enchantments, all under the xiyus_enchanted_book namespace
 * and all built by one helper. A key only names a registry entry and holds no enchantment data. It
 * is resolved against a level's enchantment registry when used, and a key with no loaded entry
 * gives an empty holder at that point. Most keys are plain effects; the curse_of_ keys and
 * chelonian_pact are grouped after them.
 */
package org.obdanix.yee.xiyus_enchanted_book.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public class ModEnchantments {
    /**
     * Each constant calls the static helper during class initialization, so every key exists as
     * soon as the class is loaded.
     */
    public static final ResourceKey<Enchantment> SOUL_SIPHON = key("soul_siphon");
    public static final ResourceKey<Enchantment> DOUBLE_JUMP = key("double_jump");
    public static final ResourceKey<Enchantment> SMELTING_TOUCH = key("smelting_touch");
    public static final ResourceKey<Enchantment> BACKSTAB = key("backstab");
    public static final ResourceKey<Enchantment> CONCEALMENT = key("concealment");
    public static final ResourceKey<Enchantment> SCULK_SLAYER = key("sculk_slayer");
    public static final ResourceKey<Enchantment> MERCY = key("mercy");
    public static final ResourceKey<Enchantment> ART_IS_EXPLOSION = key("art_is_explosion");
    public static final ResourceKey<Enchantment> SACRIFICE = key("sacrifice");
    public static final ResourceKey<Enchantment> THORNED_PENANCE = key("thorned_penance");
    public static final ResourceKey<Enchantment> FROST_THORNS = key("frost_thorns");
    public static final ResourceKey<Enchantment> KNOCKBACK_THORNS = key("knockback_thorns");
    public static final ResourceKey<Enchantment> DISARM = key("disarm");
    public static final ResourceKey<Enchantment> LIFE_LEECH = key("life_leech");
    public static final ResourceKey<Enchantment> REBIRTH = key("rebirth");
    public static final ResourceKey<Enchantment> STELLAR_GUIDANCE = key("stellar_guidance");
    public static final ResourceKey<Enchantment> NATURES_BREATH = key("natures_breath");
    
    // Curse enchantments
    public static final ResourceKey<Enchantment> CURSE_OF_SOUL_ROT = key("curse_of_soul_rot");
    public static final ResourceKey<Enchantment> CURSE_OF_GREEDY_BACKLASH = key("curse_of_greedy_backlash");
    public static final ResourceKey<Enchantment> CURSE_OF_GLUTTONY = key("curse_of_gluttony");
    
    public static final ResourceKey<Enchantment> CHELONIAN_PACT = key("chelonian_pact");


    /**
     * Turns a path into a key in the enchantment registry; for example, key("mercy") names
     * xiyus_enchanted_book:mercy.
     */
    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", name));
    }
}
