/*
 * Applies seven custom weapon enchantments through three static event handlers, each running only
 * when the damage source's m_7639_ is a LivingEntity and reading levels from the stack returned by
 * that attacker's m_21205_. Death events may set off a blast at the victim. Attack events
 * overwrite the attacker's attackStrengthTicker by reflection. Hurt events disarm, trade attacker
 * health for damage, leech and scale damage while m_46461_ is false. Tuning values come from the
 * enchantment objects in ModEnchantments, so those registry entries must be bound before any
 * combat event arrives.
 */
package org.obdanix.yee.exchanted_book.events;

import java.lang.reflect.Field;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.obdanix.yee.exchanted_book.enchantments.ArtOfExplosionEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.DisarmEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.HasteEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.LifeLeechEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.ModEnchantments;
import org.obdanix.yee.exchanted_book.enchantments.SacrificeEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.SlowstrikeEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.StellarGuidanceEnchantment;

@Mod.EventBusSubscriber(modid = "exchanted_book")
public class WeaponEnchantmentEvents {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // The pattern binding both checks and casts, so sources without a LivingEntity here skip
        // the whole handler.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.m_21205_();

            // 爆破之术
            int artLevel = weapon.getEnchantmentLevel(ModEnchantments.ART_OF_EXPLOSION.get());
            // A level of 0 means the weapon lacks the enchantment; the level only feeds the chance
            // and power lookups.
            if (artLevel > 0) {
                // The cast relies on the registered object being an ArtOfExplosionEnchantment; any
                // other type would throw ClassCastException.
                ArtOfExplosionEnchantment enchant = (ArtOfExplosionEnchantment) ModEnchantments.ART_OF_EXPLOSION.get();
                // The random draw comes from the victim's level and must be below
                // getExplosionChance(artLevel), so a larger chance lets more draws through.
                if (event.getEntity().m_9236_().m_213780_().m_188501_() < enchant.getExplosionChance(artLevel)) {
                    // The blast is credited to the attacker and centred on the victim;
                    // ExplosionInteraction.NONE means it breaks no blocks.
                    event.getEntity().m_9236_().m_254849_(attacker,
                        event.getEntity().m_20185_(),
                        event.getEntity().m_20186_(),
                        event.getEntity().m_20189_(),
                        enchant.getExplosionPower(artLevel),
                        Level.ExplosionInteraction.NONE);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.m_21205_();

            // 缓慢一击
            int slowLevel = weapon.getEnchantmentLevel(ModEnchantments.SLOWSTRIKE.get());
            // getSlowFactor takes no level, so any slowLevel above 0 gives the same delay.
            if (slowLevel > 0) {
                SlowstrikeEnchantment enchant = (SlowstrikeEnchantment) ModEnchantments.SLOWSTRIKE.get();
                // 延长攻击间隔
                try {
                    // The field is looked up by this exact string; if it is not found, the catch
                    // below swallows the exception and the enchantment has no effect.
                    Field field = LivingEntity.class.getDeclaredField("attackStrengthTicker");
                    field.setAccessible(true);
                    // A negative ticker pushes back the next full-strength attack, for example a
                    // slow factor of 0.5 writes -10.
                    field.setInt(attacker, (int)(-20.0F * enchant.getSlowFactor()));
                } catch (Exception e) {
                    // 反射失败时忽略
                }
            }

            // 急速一击
            int hasteLevel = weapon.getEnchantmentLevel(ModEnchantments.HASTE.get());
            // This runs after the slowstrike block, so on a weapon with both enchantments this
            // write replaces the negative value set above.
            if (hasteLevel > 0) {
                HasteEnchantment enchant = (HasteEnchantment) ModEnchantments.HASTE.get();
                // 减少攻击间隔
                try {
                    // 尝试获取并修改攻击计时器
                    Field field = LivingEntity.class.getDeclaredField("attackStrengthTicker");
                    field.setAccessible(true);
                    // Example: a bonus of 0.25 writes 5, giving the ticker a head start toward a
                    // full-strength attack.
                    field.setInt(attacker, (int)(20.0F * enchant.getAttackSpeedBonus(hasteLevel)));
                } catch (Exception e) {
                    // 反射失败时忽略
                }

                // 播放急速音效
                if (attacker.m_9236_().f_46443_) {
                    // The sound only plays when the level's f_46443_ flag is set, at volume 0.5
                    // and pitch 1.5.
                    attacker.m_9236_().m_7785_(
                        attacker.m_20185_(),
                        attacker.m_20186_(),
                        attacker.m_20189_(),
                        SoundEvents.f_12317_,
                        SoundSource.PLAYERS,
                        0.5F,
                        1.5F,
                        false
                    );
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // The source's entity is fetched again and cast on the next line instead of using a
        // pattern binding.
        if (event.getSource().m_7639_() instanceof LivingEntity) {
            LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
            ItemStack weapon = attacker.m_21205_();

            // 缴械
            int disarmLevel = weapon.getEnchantmentLevel(ModEnchantments.DISARM.get());
            // The instanceof also rules out a null target before the disarm roll.
            if (disarmLevel > 0 && event.getEntity() instanceof LivingEntity) {
                LivingEntity target = event.getEntity();
                DisarmEnchantment enchant = (DisarmEnchantment) ModEnchantments.DISARM.get();

                // 检查是否触发缴械
                if (target.m_9236_().m_213780_().m_188501_() < enchant.getDisarmChance(disarmLevel)) {
                    // 获取目标手持物品
                    ItemStack targetWeapon = target.m_21205_();
                    // When this check fails nothing drops, and the wither roll and sound are
                    // skipped as well.
                    if (!targetWeapon.m_41619_()) {
                        // 掉落武器
                        ItemEntity droppedItem = new ItemEntity(
                            target.m_9236_(),
                            target.m_20185_(),
                            target.m_20186_() + 1.0,
                            target.m_20189_(),
                            targetWeapon.m_41777_()
                        );
                        // The dropped stack is spawned one block above the target before its main
                        // hand is set to ItemStack.f_41583_.
                        target.m_9236_().m_7967_(droppedItem);

                        // 移除主手武器
                        target.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);

                        // 特殊效果：如果目标是凋灵骷髅，攻击者有几率获得凋零效果
                        if (target instanceof WitherSkeleton) {
                            // A second, separate draw decides the wither effect, so it only
                            // happens on a hit that has already disarmed.
                            if (target.m_9236_().m_213780_().m_188501_() < enchant.getWitherChance()) {
                                // The duration is in seconds times 20 ticks, for example 5 gives
                                // 100 ticks, at amplifier 0.
                                attacker.m_7292_(new MobEffectInstance(MobEffects.f_19615_, enchant.getWitherDuration() * 20, 0));
                            }
                        }

                        // 播放缴械音效
                        target.m_9236_().m_6263_(
                            null, // 任何玩家都能听到
                            target.m_20185_(),
                            target.m_20186_(),
                            target.m_20189_(),
                            SoundEvents.f_12018_,
                            SoundSource.PLAYERS,
                            1.0F,
                            1.0F
                        );
                    }
                }
            }

            // 以命搏命
            int sacrificeLevel = weapon.getEnchantmentLevel(ModEnchantments.SACRIFICE.get());
            // Sacrifice runs before life leech, so any extra damage it adds is also counted in the
            // leech amount.
            if (sacrificeLevel > 0) {
                SacrificeEnchantment enchant = (SacrificeEnchantment) ModEnchantments.SACRIFICE.get();
                // The attacker's m_21223_ must be strictly greater than this cost, for example 6
                // against 4 goes ahead while 4 against 4 does not.
                float sacrificeHealth = enchant.getSacrificeHealth(sacrificeLevel);

                // 检查是否有足够的生命值可以牺牲
                if (attacker.m_21223_() > sacrificeHealth) {
                    // 牺牲部分生命值
                    if (attacker.m_6469_(attacker.m_269291_().m_269425_(), sacrificeHealth)) {
                        // 增加伤害
                        event.setAmount(event.getAmount() + enchant.getExtraDamage(sacrificeLevel));
                    }
                }
            }

            // 生命偷取
            int leechLevel = weapon.getEnchantmentLevel(ModEnchantments.LIFE_LEECH.get());
            // The bonus is added only if the attacker's self-damage call returns true.
            if (leechLevel > 0) {
                LifeLeechEnchantment enchant = (LifeLeechEnchantment) ModEnchantments.LIFE_LEECH.get();
                // Leech uses the amount after sacrifice but before the stellar multiplier, for
                // example 10 damage at a ratio of 0.1 gives 1.
                float leechAmount = event.getAmount() * enchant.getLeechRatio(leechLevel);
                
                attacker.m_5634_(leechAmount);
            }

            // 星辉指引
            int stellarLevel = weapon.getEnchantmentLevel(ModEnchantments.STELLAR_GUIDANCE.get());
            // The stellar bonus is applied last, so it multiplies any extra damage added by
            // sacrifice.
            if (stellarLevel > 0) {
                Level level = attacker.m_9236_();
                // The bonus and effects apply only while the attacker's level reports m_46461_ as
                // false.
                if (!level.m_46461_()) {
                    StellarGuidanceEnchantment enchant = (StellarGuidanceEnchantment) ModEnchantments.STELLAR_GUIDANCE.get();
                    // 按准度加成提高伤害
                    float accuracyBonus = enchant.getAccuracyBonus(stellarLevel);
                    // Example: 10 damage with a bonus of 0.2 becomes 12.
                    event.setAmount(event.getAmount() * (1.0F + accuracyBonus));

                    // 给予夜视效果
                    attacker.m_7292_(new MobEffectInstance(
                        MobEffects.f_19611_,
                        enchant.getNightVisionDuration(stellarLevel) * 20,
                        0,
                        true,
                        false
                    ));

                    // 添加视觉效果 - 星辰粒子
                    if (level instanceof ServerLevel serverLevel) {
                        // A null player means the sound is sent to every nearby player, with no
                        // one left out.
                        level.m_6263_(
                            null,
                            attacker.m_20185_(),
                            attacker.m_20186_(),
                            attacker.m_20189_(),
                            SoundEvents.f_11737_,
                            SoundSource.PLAYERS,
                            0.5F,
                            2.0F
                        );

                        // 添加星辰粒子效果
                        for (int i = 0; i < 5; ++i) {
                            // Offsets are spread over x and z by a factor of 0.5 and over y by a
                            // factor of 2, so the five particles gather around the attacker.
                            double particleX = attacker.m_20185_() + (level.m_213780_().m_188500_() - 0.5D) * 0.5D;
                            double particleY = attacker.m_20186_() + level.m_213780_().m_188500_() * 2.0D;
                            double particleZ = attacker.m_20189_() + (level.m_213780_().m_188500_() - 0.5D) * 0.5D;
                            // A count of 0 with a last argument of 1.0 spawns one particle per
                            // call at the computed point, five per qualifying hit.
                            serverLevel.m_8767_(
                                ParticleTypes.f_123810_,
                                particleX, particleY, particleZ,
                                0, 0.0D, 0.1D, 0.0D, 1.0D
                            );
                        }
                    }
                }
            }
        }
    }
}
