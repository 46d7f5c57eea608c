// Stand-in for Minecraft's EnchantmentCategory: the kinds of item an enchantment goes on.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

/**
 * Only six of Minecraft 1.20's categories; DIGGER, TRIDENT and others are absent.
 */
public enum EnchantmentCategory {
    ARMOR(item -> item instanceof ArmorItem),
    ARMOR_FEET(item -> item instanceof ArmorItem armor && armor.getEquipmentSlot() == EquipmentSlot.FEET),
    ARMOR_HEAD(item -> item instanceof ArmorItem armor && armor.getEquipmentSlot() == EquipmentSlot.HEAD),
    WEAPON(item -> item instanceof SwordItem),
    BOW(item -> item instanceof BowItem),
    BREAKABLE(item -> item.getMaxDamage() > 0);

    private final Predicate<Item> accepts;

    EnchantmentCategory(Predicate<Item> accepts) {
        this.accepts = accepts;
    }

    public boolean canEnchant(Item item) {
        return accepts.test(item);
    }
}
