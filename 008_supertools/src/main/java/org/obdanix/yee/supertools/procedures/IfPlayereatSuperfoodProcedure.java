/*
 * Gives a living entity four effects, on the server side only: regeneration, health boost and
 * absorption for 2400 ticks at amplifier 3, and resistance for 1200 ticks at amplifier 2. The two
 * false flags make each effect non-ambient and hide its particles.
 */
package org.obdanix.yee.supertools.procedures;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class IfPlayereatSuperfoodProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Each effect repeats the same check, so a non-living entity or a client-side call adds
		// nothing at all.
		if (entity instanceof LivingEntity livingEntity && !livingEntity.level().isClientSide())
			livingEntity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 2400, 3, (false), (false)));
		if (entity instanceof LivingEntity livingEntity && !livingEntity.level().isClientSide())
			livingEntity.addEffect(new MobEffectInstance(MobEffects.HEALTH_BOOST, 2400, 3, (false), (false)));
		if (entity instanceof LivingEntity livingEntity && !livingEntity.level().isClientSide())
			livingEntity.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 2400, 3, (false), (false)));
		if (entity instanceof LivingEntity livingEntity && !livingEntity.level().isClientSide())
			livingEntity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 1200, 2, (false), (false)));
	}
}
