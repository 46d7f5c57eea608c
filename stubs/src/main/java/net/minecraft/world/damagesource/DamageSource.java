// Stand-in for Minecraft's DamageSource: a hit's kind, the entity that caused it and the one that struck.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final @Nullable Entity causingEntity;
    private final @Nullable Entity directEntity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** Who caused the hit: the shooter of an arrow, for one. */
    public @Nullable Entity getEntity() {
        return causingEntity;
    }

    public @Nullable Entity getDirectEntity() {
        return directEntity;
    }

    public boolean is(ResourceKey<DamageType> type) {
        return this.type.equals(type);
    }

    /** The kind's id path, such as "sonic_boom". */
    public String getMsgId() {
        return type.location().getPath();
    }

    public @Nullable Entity m_7639_() {
        return getEntity();
    }
}
