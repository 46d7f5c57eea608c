// Stand-in for Minecraft's Enchantment: one enchantment as its data file, the game or a Forge 1.20 subclass (SRG-named members) defines it.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class Enchantment {
    private final @Nullable Component description;
    private final List<ResourceLocation> supportedItems;
    private final int maxLevel;
    private final List<ResourceLocation> exclusiveSet;
    private final Rarity rarity;
    /** What a Forge 1.20 enchantment goes on; the others name their supported items. */
    public final @Nullable EnchantmentCategory category;
    /** The slots where an item carrying it takes effect. */
    public final EquipmentSlot[] slots;

    /** 1.21's, from data: the slot groups are any, hand, mainhand, offhand, armor, head, chest, legs, feet. */
    public Enchantment(Component description, List<ResourceLocation> supportedItems, int maxLevel, List<String> slotGroups,
            List<ResourceLocation> exclusiveSet) {
        this.description = description;
        this.supportedItems = supportedItems;
        this.maxLevel = maxLevel;
        this.slots = Arrays.stream(EquipmentSlot.values()).filter(slot -> slotGroups.stream().anyMatch(group -> group.equals("any")
                || group.equals(slot.getName()) || group.equals("hand") && slot.getType() == EquipmentSlot.Type.HAND
                || group.equals("armor") && slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR)).toArray(EquipmentSlot[]::new);
        this.exclusiveSet = exclusiveSet;
        this.rarity = Rarity.COMMON;
        this.category = null;
    }

    /** Forge 1.20's: the subclass tells its levels and rules through the SRG-named members. */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.description = null;
        this.supportedItems = List.of();
        this.maxLevel = 1;
        this.exclusiveSet = List.of();
        this.rarity = rarity;
        this.category = category;
        this.slots = slots;
    }

    /** Reads a data pack's enchantment file (item ids, not tags, name the supported items and the exclusive set). */
    public static Enchantment fromJson(JsonObject json) {
        JsonElement description = json.get("description");
        return new Enchantment(description.isJsonObject()
                ? Component.translatable(description.getAsJsonObject().get("translate").getAsString())
                : Component.literal(description.getAsString()),
                ids(json.get("supported_items")), json.get("max_level").getAsInt(),
                strings(json.get("slots")), ids(json.get("exclusive_set")));
    }

    private static List<String> strings(JsonElement element) {
        List<String> values = new ArrayList<>();
        if (element != null) {
            JsonArray array = element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
            if (!element.isJsonArray()) {
                array.add(element);
            }
            array.forEach(value -> values.add(value.getAsString()));
        }
        return values;
    }

    private static List<ResourceLocation> ids(JsonElement element) {
        return strings(element).stream().map(ResourceLocation::parse).toList();
    }

    public Component description() {
        return description;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public int getMinLevel() {
        return m_44702_();
    }

    public int getMaxLevel() {
        return m_6586_();
    }

    public boolean isCurse() {
        return m_6589_();
    }

    public boolean canEnchant(ItemStack stack) {
        return m_6081_(stack);
    }

    public boolean matchingSlot(EquipmentSlot slot) {
        return Arrays.asList(slots).contains(slot);
    }

    /** Forge 1.20's check: two different enchantments that neither names in its exclusive set. */
    public boolean isCompatibleWith(Enchantment other) {
        return checkCompatibility(other) && other.checkCompatibility(this);
    }

    protected boolean checkCompatibility(Enchantment other) {
        return m_5975_(other);
    }

    public Rarity m_44699_() {
        return getRarity();
    }

    public int m_44702_() {
        return 1;
    }

    public int m_6586_() {
        return maxLevel;
    }

    public boolean m_6589_() {
        return false;
    }

    public boolean m_6081_(ItemStack stack) {
        return category != null ? category.canEnchant(stack.getItem())
                : supportedItems.contains(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    protected boolean m_5975_(Enchantment other) {
        return this != other && !exclusiveSet.contains(BuiltInRegistries.ENCHANTMENT.getKey(other));
    }

    /** 1.21's check of the data-driven enchantments, by their keys: the same rule as isCompatibleWith. */
    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        return !first.equals(second) && !excludes(first, second) && !excludes(second, first);
    }

    private static boolean excludes(Holder<Enchantment> first, Holder<Enchantment> second) {
        return second.unwrapKey().map(key -> first.value().exclusiveSet.contains(key.location())).orElse(false);
    }

    /** The name with the level, which is left out for an enchantment that has only level 1. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        MutableComponent name = enchantment.value().description.copy();
        if (level != 1 || enchantment.value().getMaxLevel() != 1) {
            name.append(" ").append(Component.translatable("enchantment.level." + level));
        }
        return name;
    }

    public enum Rarity {
        COMMON,
        UNCOMMON,
        RARE,
        VERY_RARE
    }
}
