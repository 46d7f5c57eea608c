/*
 * Declares item tag keys in the "xiyus_enchanted_book" namespace, each built through the shared
 * create helper against the item registry.
 */
package org.obdanix.yee.xiyus_enchanted_book.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * 自定义物品标签
 */
public class ModTags {
    
    // 不死图腾可附魔物品
    public static final TagKey<Item> TOTEM_ENCHANTABLE = 
            create("totem_enchantable");
    
    // 投射物可附魔物品
    public static final TagKey<Item> PROJECTILE_ENCHANTABLE = 
            create("projectile_enchantable");

    /**
     * Item tag key for "fishing"; only the key is made here, and which items belong to it comes
     * from tag data.
     */
    public static final TagKey<Item> Fishing =
            create("fishing");
    
    /**
     * All three constants go through this helper, so they share one namespace; for example,
     * create("fishing") yields the item tag xiyus_enchanted_book:fishing.
     */
    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", name));
    }
}
