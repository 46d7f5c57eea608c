// Stand-in for Minecraft's ItemStack: an item with a count, damage, its data components (1.21) and its NBT tag (1.20: enchantments, attribute modifiers).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft, get reads only the components set on this stack, never the item's defaults.
 * hurt ignores the random source and the player, so Unbreaking never spares wear and no durability
 * criterion fires: a stack with max damage 64 at 63, hurt by 1, breaks every time.
 * addAttributeModifier writes the UUID as a string, where the game stores an int array.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    public static final ItemStack f_41583_ = EMPTY;

    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private @Nullable CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? Items.AIR : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, damage);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    /** Adds the enchantment at that level, with no check of the item, the level or the others. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        enchantments.set(enchantment, level);
        set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
    }

    public boolean isEnchanted() {
        return !getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
    }

    public FoodProperties getFoodProperties(LivingEntity entity) {
        return getItem().getFoodProperties();
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** Wears the stack by the amount; answers whether it broke. */
    public boolean hurt(int amount, RandomSource random, @Nullable ServerPlayer player) {
        if (!isDamageableItem() || amount <= 0) {
            return false;
        }
        setDamageValue(damage + amount);
        return damage >= getMaxDamage();
    }

    public boolean hasTag() {
        return tag != null;
    }

    public @Nullable CompoundTag getTag() {
        return tag;
    }

    public CompoundTag getOrCreateTag() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    /** Adds the modifier to the stack's "AttributeModifiers" list, for the slot. */
    public void addAttributeModifier(Attribute attribute, AttributeModifier modifier, EquipmentSlot slot) {
        if (!(getOrCreateTag().get("AttributeModifiers") instanceof ListTag)) {
            tag.put("AttributeModifiers", new ListTag());
        }
        CompoundTag entry = new CompoundTag();
        entry.putString("AttributeName", attribute.name());
        entry.putString("Name", modifier.name());
        entry.putDouble("Amount", modifier.amount());
        entry.putInt("Operation", modifier.operation().ordinal());
        entry.putString("UUID", modifier.id().toString());
        entry.putString("Slot", slot.name().toLowerCase());
        ((ListTag) tag.get("AttributeModifiers")).add(entry);
    }

    /** The level of the enchantment in the stack's "Enchantments" list, 0 if it has none. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return EnchantmentHelper.getItemEnchantmentLevel(enchantment, this);
    }

    public boolean m_41619_() {
        return isEmpty();
    }

    public Item m_41720_() {
        return getItem();
    }

    public ItemStack m_41777_() {
        return copy();
    }

    public boolean m_41763_() {
        return isDamageableItem();
    }

    public int m_41773_() {
        return getDamageValue();
    }

    public void m_41721_(int damage) {
        setDamageValue(damage);
    }

    public boolean m_220157_(int amount, RandomSource random, @Nullable ServerPlayer player) {
        return hurt(amount, random, player);
    }

    public void m_41774_(int amount) {
        shrink(amount);
    }

    public boolean m_41782_() {
        return hasTag();
    }

    public @Nullable CompoundTag m_41783_() {
        return getTag();
    }

    public CompoundTag m_41784_() {
        return getOrCreateTag();
    }

    public void m_41643_(Attribute attribute, AttributeModifier modifier, EquipmentSlot slot) {
        addAttributeModifier(attribute, modifier, slot);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
