// Stand-in for Minecraft's Enchantment: two enchantments go together unless either rules the other out.
package net.minecraft.world.item.enchantment;

import org.jetbrains.annotations.Nullable;

public class Enchantment {
    /** The host's exclusive kind (damage, protection): two enchantments of one kind rule each other out. */
    private final @Nullable String exclusiveKind;

    Enchantment(@Nullable String exclusiveKind) {
        this.exclusiveKind = exclusiveKind;
    }

    public boolean isCompatibleWith(Enchantment other) {
        return checkCompatibility(other) && other.checkCompatibility(this);
    }

    protected boolean checkCompatibility(Enchantment other) {
        return this != other && (exclusiveKind == null || !exclusiveKind.equals(other.exclusiveKind));
    }
}
