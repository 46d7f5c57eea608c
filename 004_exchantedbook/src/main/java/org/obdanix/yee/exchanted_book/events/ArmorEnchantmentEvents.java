/*
 * Applies the mod's armor enchantments through Forge living-entity events. Two handlers run on
 * every LivingTickEvent. One may move an entity along its look vector. The other handles the
 * helmet's water effect and periodic heal, plus a per-piece experience drain for players. The hurt
 * handler first raises the incoming damage by the number of Burden of Thorns pieces. Then, only
 * when the damage source yields a living attacker, it slows, pushes and leeches from that
 * attacker, in that order. Each effect reads levels from the stacks m_6844_ returns per slot and
 * casts the registered enchantment to its class for tuning values.
 */
package org.obdanix.yee.exchanted_book.events;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.obdanix.yee.exchanted_book.enchantments.BreathOfNatureEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.BurdenOfThornsEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.CurseOfVanishingEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.FrostbarbsEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.ModEnchantments;
import org.obdanix.yee.exchanted_book.enchantments.PhantomStepEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.RepelbarbsEnchantment;
import org.obdanix.yee.exchanted_book.enchantments.SoulbindEnchantment;

@Mod.EventBusSubscriber(modid = "exchanted_book")
public class ArmorEnchantmentEvents {

    // 处理幻影步 (Phantom Step)
    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        ItemStack boots = entity.m_6844_(EquipmentSlot.FEET);
        
        // The isPresent check means an unregistered Phantom Step skips the whole block instead of
        // failing at get().
        if (ModEnchantments.PHANTOM_STEP.isPresent()) {
            Enchantment phantomStep = ModEnchantments.PHANTOM_STEP.get();
            int level = boots.getEnchantmentLevel(phantomStep);
            
            // Fires only when the boots carry the enchantment, m_20096_() is true and m_20184_()
            // has a nonzero f_82479_ or f_82481_ component; a nonzero f_82480_ alone does not
            // qualify.
            if (level > 0 && entity.m_20096_() && (entity.m_20184_().f_82479_ != 0 || entity.m_20184_().f_82481_ != 0)) {
                // The cast throws ClassCastException if the registered object is not a
                // PhantomStepEnchantment.
                PhantomStepEnchantment enchant = (PhantomStepEnchantment) phantomStep;
                
                // A new random float is drawn on every qualifying tick, so the chance applies per
                // tick; with a trigger chance of 0.05 it passes about once in 20 such ticks.
                if (entity.m_9236_().m_213780_().m_188501_() < enchant.getTriggerChance(level)) {
                    Vec3 lookVec = entity.m_20154_();
                    float distance = enchant.getTeleportDistance(level);
                    
                    // 向视线方向传送
                    double targetX = entity.m_20185_() + lookVec.f_82479_ * distance;
                    // Only the first and third look components are scaled, and the second
                    // coordinate stays at m_20186_(); with a look f_82479_ of 0.6 and a distance
                    // of 5, targetX lies 3 from the current value.
                    double targetZ = entity.m_20189_() + lookVec.f_82481_ * distance;
                    
                    // The sound coordinates below are read after this call, so they reflect
                    // whatever position m_6021_ leaves.
                    entity.m_6021_(targetX, entity.m_20186_(), targetZ);
                    
                    // 播放音效
                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                         SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
            }
        }
    }
    
    // 处理受伤时的护甲附魔
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof LivingEntity) {
            LivingEntity defender = event.getEntity();
            
            // 荆棘之枷 (Burden of Thorns)
            int thornsPieces = 0;
            // One is counted per armor piece carrying Burden of Thorns, whatever its level, so
            // thornsPieces is the number of such pieces.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                // Only slots whose m_20743_() is ARMOR are read, here and in the loops below, so
                // other slots never contribute.
                if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                    ItemStack armor = defender.m_6844_(slot);
                    thornsPieces += armor.getEnchantmentLevel(ModEnchantments.BURDEN_OF_THORNS.get()) > 0 ? 1 : 0;
                }
            }
            
            if (thornsPieces > 0) {
                BurdenOfThornsEnchantment enchant = (BurdenOfThornsEnchantment) ModEnchantments.BURDEN_OF_THORNS.get();
                // Each piece adds one multiplier's share of the original amount: with 10 damage, a
                // multiplier of 0.1 and 2 pieces, extraDamage is 2 and the amount becomes 12.
                float extraDamage = event.getAmount() * enchant.getDamageMultiplier() * thornsPieces;
                event.setAmount(event.getAmount() + extraDamage);
                
                // 播放音效和粒子效果
                Level level = defender.m_9236_();
                // The damage change above always applies; only the sound and particles depend on
                // the level being the server's.
                if (level instanceof ServerLevel serverLevel) {
                    level.m_6263_(null, defender.m_20185_(), defender.m_20186_(), defender.m_20189_(), 
                                 SoundEvents.f_12511_, SoundSource.PLAYERS, 0.5F, 0.5F);
                                 
                    // Each of the five particles is offset by up to 0.25 either way on the first
                    // and third coordinates and by 0 to 2 on the second, using the level's random
                    // source.
                    for (int i = 0; i < 5; i++) {
                        serverLevel.m_8767_(ParticleTypes.f_123797_,
                                    defender.m_20185_() + (level.m_213780_().m_188500_() - 0.5D) * 0.5D,
                                    defender.m_20186_() + level.m_213780_().m_188500_() * 2.0D,
                                    defender.m_20189_() + (level.m_213780_().m_188500_() - 0.5D) * 0.5D,
                                    0, 0.0D, 0.1D, 0.0D, 1.0D);
                    }
                }
            }
            
            // Frostbarbs, Repelbarbs and Soulbind need m_7639_() of the damage source to be a
            // LivingEntity, and the cast on the next line relies on this check; Burden of Thorns
            // above does not.
            if (event.getSource().m_7639_() instanceof LivingEntity) {
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();

                // 冰刺 (Frostbarbs)
                int frostbarbsLevel = 0;
                // Levels are summed across armor slots, unlike the piece count above: pieces at
                // levels 1 and 2 give 3.
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                        ItemStack armor = defender.m_6844_(slot);
                        frostbarbsLevel += armor.getEnchantmentLevel(ModEnchantments.FROSTBARBS.get());
                    }
                }
                
                if (frostbarbsLevel > 0) {
                    FrostbarbsEnchantment enchant = (FrostbarbsEnchantment) ModEnchantments.FROSTBARBS.get();
                    // The value from getSlowDuration is multiplied by 20 to give the effect
                    // duration in ticks, so 3 becomes 60.
                    attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 
                                                         enchant.getSlowDuration(frostbarbsLevel) * 20, 
                                                         enchant.getSlowAmplifier(frostbarbsLevel)));
                                                         
                    // 播放音效
                    defender.m_9236_().m_6263_(null, defender.m_20185_(), defender.m_20186_(), defender.m_20189_(),
                                         SoundEvents.f_144205_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }

                // 反击倒刺 (Repelbarbs)
                int repelbarbsLevel = 0;
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                        ItemStack armor = defender.m_6844_(slot);
                        repelbarbsLevel += armor.getEnchantmentLevel(ModEnchantments.REPELBARBS.get());
                    }
                }
                
                if (repelbarbsLevel > 0) {
                    RepelbarbsEnchantment enchant = (RepelbarbsEnchantment) ModEnchantments.REPELBARBS.get();
                    // The direction is the difference of the two m_20182_() vectors, normalized
                    // with m_82541_.
                    Vec3 knockbackDir = attacker.m_20182_().m_82546_(defender.m_20182_()).m_82541_();
                    double strength = enchant.getKnockbackStrength(repelbarbsLevel);
                    // The push is added to the attacker's current m_20184_() rather than replacing
                    // it; the middle component gains 0.2 + strength × 0.1, so a strength of 1.5
                    // adds 0.35.
                    attacker.m_20256_(attacker.m_20184_().m_82520_(
                        knockbackDir.f_82479_ * strength,
                        0.2 + strength * 0.1,
                        knockbackDir.f_82481_ * strength
                    ));
                    
                    // 播放击退音效
                    defender.m_9236_().m_6263_(null, defender.m_20185_(), defender.m_20186_(), defender.m_20189_(),
                                         SoundEvents.f_12511_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }

                // 灵魂之缚 (Soulbind)
                int soulbindLevel = 0;
                // Summed like Frostbarbs, so getLeechRatio receives the total level across all
                // armor pieces.
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                        ItemStack armor = defender.m_6844_(slot);
                        soulbindLevel += armor.getEnchantmentLevel(ModEnchantments.SOULBIND.get());
                    }
                }
                
                if (soulbindLevel > 0) {
                    SoulbindEnchantment enchant = (SoulbindEnchantment) ModEnchantments.SOULBIND.get();
                    // The leech only runs below the health fraction threshold: 5 of 20 gives 0.25,
                    // which passes a threshold of 0.3.
                    if (defender.m_21223_() / defender.m_21233_() < enchant.getHealthThreshold()) {
                        // This amount already includes any Burden of Thorns increase, because
                        // setAmount ran earlier in this handler.
                        // With 12 damage and a ratio of 0.25, the leech is 3.
                        float leechAmount = event.getAmount() * enchant.getLeechRatio(soulbindLevel);
                        
                        // If the attacker's m_21223_() does not exceed leechAmount, neither the
                        // damage to the attacker nor the heal to the defender runs.
                        if (attacker.m_21223_() > leechAmount) {
                            attacker.m_6469_(attacker.m_269291_().m_269425_(), leechAmount);
                            // The defender regains exactly the leechAmount dealt to the attacker.
                            defender.m_5634_(leechAmount);
                            
                            // 添加吸血效果
                            Level level = defender.m_9236_();
                            if (level instanceof ServerLevel serverLevel) {
                                level.m_6263_(null, defender.m_20185_(), defender.m_20186_(), defender.m_20189_(), 
                                            SoundEvents.f_12404_, SoundSource.PLAYERS, 1.0F, 1.0F);
                                
                                // The particle centre is the defender's position plus half the
                                // offset to the attacker, so with the defender at 0 and the
                                // attacker at 4 on one axis it sits at 2.
                                Vec3 particlePos = defender.m_20182_().m_82549_(attacker.m_20182_().m_82546_(defender.m_20182_()).m_82490_(0.5));
                                for (int i = 0; i < 10; i++) {
                                    serverLevel.m_8767_(ParticleTypes.f_123746_,
                                                particlePos.f_82479_ + (level.m_213780_().m_188500_() - 0.5D) * 0.5D,
                                                particlePos.f_82480_ + level.m_213780_().m_188500_() * 2.0D,
                                                particlePos.f_82481_ + (level.m_213780_().m_188500_() - 0.5D) * 0.5D,
                                                0, 0.0D, 0.1D, 0.0D, 1.0D);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    // 处理自然呼吸和消失诅咒
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // This handler listens to the same event type as onLivingUpdate, and nothing here sets the
        // order between the two.
        LivingEntity entity = event.getEntity();
        
        // 处理自然呼吸 (Breath of Nature)
        ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
        if (ModEnchantments.BREATH_OF_NATURE.isPresent()) {
            Enchantment breathOfNature = ModEnchantments.BREATH_OF_NATURE.get();
            int level = helmet.getEnchantmentLevel(breathOfNature);
            
            if (level > 0) {
                BreathOfNatureEnchantment enchant = (BreathOfNatureEnchantment) breathOfNature;
                // The effect is re-added on every tick while m_20069_() holds, with amplifier 0,
                // ambient true and visible false.
                if (entity.m_20069_()) {
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 
                                                     enchant.getBreathingBonus(level) * 20, 0, true, false));
                }
                
                // 自然恢复
                if (entity.f_19797_ % enchant.getHealInterval(level) == 0 && entity.m_21223_() < entity.m_21233_()) {
                    // Reached only on ticks where f_19797_ is a multiple of
                    // getHealInterval(level), such as 0, 40, 80 for an interval of 40, and only
                    // while m_21223_() is below m_21233_(); an interval of 0 throws
                    // ArithmeticException in that modulo.
                    entity.m_5634_(enchant.getHealAmount(level));
                    
                    // The heal runs on either side, but this sound call is made only when f_46443_
                    // is set.
                    if (entity.m_9236_().f_46443_) {
                        entity.m_9236_().m_7785_(
                            entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_11771_, SoundSource.PLAYERS, 0.5F, 1.0F, false
                        );
                    }
                }
            }
        }
        
        // 处理消失诅咒 (Curse of Vanishing)
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Each cursed armor piece is handled separately, so two cursed pieces drain twice on
            // the same qualifying tick.
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                ItemStack armor = entity.m_6844_(slot);
                int curseLevel = armor.getEnchantmentLevel(ModEnchantments.CURSE_OF_VANISHING.get());
                
                if (curseLevel > 0) {
                    CurseOfVanishingEnchantment enchant = (CurseOfVanishingEnchantment) ModEnchantments.CURSE_OF_VANISHING.get();
                    
                    // As with the heal, an interval of 0 throws ArithmeticException; non-players
                    // pass this test but nothing below affects them.
                    if (entity.f_19797_ % enchant.getEffectInterval() == 0) {
                        if (entity instanceof Player player) {
                            int xpDrain = enchant.getXpDrain();
                            
                            // Needs a positive f_36078_ or a positive f_36080_; when both are
                            // zero, no drain, durability change or sound happens.
                            if (player.f_36078_ > 0 || player.f_36080_ > 0.0F) {
                                // m_6756_ receives the negated getXpDrain() value.
                                player.m_6756_(-xpDrain);
                                
                                // m_41774_(1) is called only when m_41763_() holds and m_220157_
                                // with an amount of 1 returns true.
                                if (armor.m_41763_() && armor.m_220157_(1, entity.m_217043_(), null)) {
                                    armor.m_41774_(1);
                                }
                                
                                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                                 SoundEvents.f_12554_, SoundSource.PLAYERS, 0.5F, 2.0F);
                                                 
                                // Particles spawn only when f_46443_ is set, while the sound above
                                // is requested on either side.
                                if (entity.m_9236_().f_46443_) {
                                    for (int i = 0; i < 5; i++) {
                                        entity.m_9236_().m_7106_(ParticleTypes.f_123762_,
                                                             entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5D) * 0.5D,
                                                             entity.m_20186_() + entity.m_217043_().m_188500_() * 2.0D,
                                                             entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5D) * 0.5D,
                                                             0.0D, 0.1D, 0.0D);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
