// Stand-in for Minecraft's EquipmentSlot: the hands and the armor slots.
package net.minecraft.world.entity;

import java.util.Locale;

public enum EquipmentSlot {
    MAINHAND(Type.HAND),
    OFFHAND(Type.HAND),
    FEET(Type.HUMANOID_ARMOR),
    LEGS(Type.HUMANOID_ARMOR),
    CHEST(Type.HUMANOID_ARMOR),
    HEAD(Type.HUMANOID_ARMOR);

    private final Type type;

    EquipmentSlot(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** The slot's name in data files, such as "mainhand" or "feet". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public Type m_20743_() {
        return getType();
    }

    public enum Type {
        HAND,
        HUMANOID_ARMOR;

        /** 1.20's name of the armor slots' kind. */
        public static final Type ARMOR = HUMANOID_ARMOR;
    }
}
