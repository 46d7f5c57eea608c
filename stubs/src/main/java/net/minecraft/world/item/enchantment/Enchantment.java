// Stand-in for Minecraft's Enchantment: two enchantments go together unless either rules the other out. The SRG-named
// members hold what a subclass may override; their Mojang-named twins call them.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class Enchantment {
    /** The host's exclusive kind (damage, protection): two enchantments of one kind rule each other out. */
    private final @Nullable String exclusiveKind;
    private final Rarity rarity;
    /** What it goes on; the game's own enchantments here have none. */
    public final @Nullable EnchantmentCategory category;
    /** The slots where an item carrying it takes effect. */
    public final EquipmentSlot[] slots;

    Enchantment(@Nullable String exclusiveKind) {
        this(exclusiveKind, Rarity.COMMON, null, new EquipmentSlot[0]);
    }

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this(null, rarity, category, slots);
    }

    private Enchantment(@Nullable String exclusiveKind, Rarity rarity, @Nullable EnchantmentCategory category, EquipmentSlot[] slots) {
        this.exclusiveKind = exclusiveKind;
        this.rarity = rarity;
        this.category = category;
        this.slots = slots;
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
        return 1;
    }

    public boolean m_6589_() {
        return false;
    }

    public boolean m_6081_(ItemStack stack) {
        return category != null && category.canEnchant(stack.getItem());
    }

    protected boolean m_5975_(Enchantment other) {
        return this != other && (exclusiveKind == null || !exclusiveKind.equals(other.exclusiveKind));
    }

    public enum Rarity {
        COMMON,
        UNCOMMON,
        RARE,
        VERY_RARE
    }
}
