// Stand-in for Minecraft's DamageSource: the kind of a hit and the entity that caused it, if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final String msgId;
    private final @Nullable Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
    }

    public String getMsgId() {
        return msgId;
    }

    public @Nullable Entity getEntity() {
        return causingEntity;
    }

    public @Nullable Entity m_7639_() {
        return getEntity();
    }
}
