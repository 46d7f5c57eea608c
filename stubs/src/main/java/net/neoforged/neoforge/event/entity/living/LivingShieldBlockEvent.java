// Stand-in for NeoForge's LivingShieldBlockEvent: a living entity blocks damage with its shield.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingShieldBlockEvent extends LivingEvent implements ICancellableEvent {
    private final DamageSource source;
    /**
     * Final here; NeoForge's event lets listeners change the blocked amount.
     */
    private final float blockedDamage;

    public LivingShieldBlockEvent(LivingEntity blocker, DamageSource source, float blockedDamage) {
        super(blocker);
        this.source = source;
        this.blockedDamage = blockedDamage;
    }

    public DamageSource getDamageSource() {
        return source;
    }

    public float getBlockedDamage() {
        return blockedDamage;
    }
}
