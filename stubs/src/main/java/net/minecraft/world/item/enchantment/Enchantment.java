// Stand-in for Minecraft's Enchantment: one enchantment as its data file (or the game, for its own) defines it.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    private final Component description;
    private final List<ResourceLocation> supportedItems;
    private final int maxLevel;
    /** The slot groups in which the enchantment works: any, hand, mainhand, offhand, armor, head, chest, legs, feet. */
    private final List<String> slots;
    private final List<ResourceLocation> exclusiveSet;

    public Enchantment(Component description, List<ResourceLocation> supportedItems, int maxLevel, List<String> slots,
            List<ResourceLocation> exclusiveSet) {
        this.description = description;
        this.supportedItems = supportedItems;
        this.maxLevel = maxLevel;
        this.slots = slots;
        this.exclusiveSet = exclusiveSet;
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

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean canEnchant(ItemStack stack) {
        return supportedItems.contains(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public boolean matchingSlot(EquipmentSlot slot) {
        return slots.stream().anyMatch(group -> group.equals("any") || group.equals(slot.getName())
                || group.equals("hand") && slot.getType() == EquipmentSlot.Type.HAND
                || group.equals("armor") && slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR);
    }

    /** Forge 1.20's check: two different enchantments that neither names in its exclusive set. */
    public boolean isCompatibleWith(Enchantment other) {
        return checkCompatibility(other) && other.checkCompatibility(this);
    }

    protected boolean checkCompatibility(Enchantment other) {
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
}
