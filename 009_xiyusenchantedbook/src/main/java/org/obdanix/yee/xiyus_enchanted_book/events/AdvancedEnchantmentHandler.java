/*
 * Server-side NeoForge listeners for five enchantments, registered statically. Each one reads its
 * level from the equipped stack through EnchantmentUtils.getEnchantmentLevel. Greed of Midas
 * charges experience, or health, on each hit and rewrites the kill drop list. Comet dive scales
 * fall damage and hits nearby entities with a shockwave. Magnetic payload keeps shot arrows in the
 * static MAGNETIC_ARROWS map by entity id: the join event adds an entry, and the leave event or 60
 * active ticks remove it, while the tick handler pulls items and orbs toward the arrow. Fragility
 * may destroy worn gear after damage, and gravity potential applies short effects every 10 ticks
 * based on chestplate wear.
 */
package org.obdanix.yee.xiyus_enchanted_book.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.obdanix.yee.xiyus_enchanted_book.util.EnchantmentUtils;

/**
 * 高级附魔事件处理器
 * 
 * 处理以下附魔机制：
 * - 贪婪米达斯：攻击消耗经验（不足时消耗生命），击杀掉落金粒并转换战利品
 * - 彗星坠击：高空坠落产生冲击波，减少摔落伤害
 * - 磁力投送：弩射出的箭矢停止后吸引物品和经验
 * - 脆裂诅咒：受损装备在战斗中有概率损坏
 * - 重力势能：胸甲耐久损失越多，加速和力量加成越高，并伴随挖掘疲劳
 */
@EventBusSubscriber(modid = "xiyus_enchanted_book")
public class AdvancedEnchantmentHandler {
    
    /**
     * One generator shared by every handler, both for chance rolls and for particle jitter.
     */
    private static final Random RANDOM = new Random();
    
    // 附魔 ID
    private static final ResourceLocation GREED_OF_MIDAS = ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "greed_of_midas");
    private static final ResourceLocation COMET_DIVE = ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "comet_dive");
    private static final ResourceLocation MAGNETIC_PAYLOAD = ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "magnetic_payload");
    private static final ResourceLocation CURSE_OF_FRAGILITY = ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "curse_of_fragility");
    private static final ResourceLocation CURSE_OF_SILENCE = ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "curse_of_silence");
    private static final ResourceLocation GRAVITY_POTENTIAL = ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "gravity_potential");
    /**
     * Last stand and thorned penance are read only inside the gravity potential handler, where
     * they modify its fatigue and strength results.
     */
    private static final ResourceLocation LAST_STAND = ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "last_stand");
    private static final ResourceLocation THORNED_PENANCE = ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "thorned_penance");
    
    // ========== 贪婪米达斯 ==========
    
    /**
     * 攻击时消耗经验
     */
    @SubscribeEvent
    public static void onMidasAttack(LivingDamageEvent.Pre event) {
        // The source entity is the one responsible for the damage, so a player's ranged hits also
        // pass here and are still checked against the main-hand item.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        
        ItemStack weapon = player.getMainHandItem();
        int midasLevel = EnchantmentUtils.getEnchantmentLevel(player.serverLevel(), GREED_OF_MIDAS, weapon);
        if (midasLevel <= 0) return;
        
        // 消耗经验
        int xpCost = 2 + midasLevel;
        // Cost is 2 plus the level, so level 3 removes 5 experience points; giving a negative
        // amount takes points away.
        if (player.totalExperience >= xpCost) {
            player.giveExperiencePoints(-xpCost);
        } else {
            // 经验不足，消耗生命
            if (player.getHealth() > 6.0f) {
                // This magic source has no entity, so the damage event it raises returns at the
                // first check instead of re-entering this handler.
                player.hurt(player.damageSources().magic(), 0.5f);
                
                // 粒子效果
                spawnMidasWarningParticles(player.serverLevel(), player);
            }
        }
    }
    
    /**
     * 击杀时掉落金粒
     */
    @SubscribeEvent
    public static void onMidasKill(LivingDropsEvent event) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        
        ItemStack weapon = player.getMainHandItem();
        int midasLevel = EnchantmentUtils.getEnchantmentLevel(player.serverLevel(), GREED_OF_MIDAS, weapon);
        if (midasLevel <= 0) return;
        
        LivingEntity victim = event.getEntity();
        Collection<ItemEntity> drops = event.getDrops();
        
        // 收集要转换的物品
        List<ItemEntity> toRemove = new ArrayList<>();
        List<ItemEntity> toAdd = new ArrayList<>();
        
        // 必定掉落金粒
        int goldNuggets = 1 + RANDOM.nextInt(midasLevel * 2);
        ItemEntity nuggetEntity = new ItemEntity(victim.level(), victim.getX(), victim.getY(), victim.getZ(),
                new ItemStack(Items.GOLD_NUGGET, goldNuggets));
        toAdd.add(nuggetEntity);
        
        // 高级：概率掉落金锭
        if (midasLevel >= 3 && RANDOM.nextFloat() < 0.25f) {
            ItemEntity ingotEntity = new ItemEntity(victim.level(), victim.getX(), victim.getY(), victim.getZ(),
                    new ItemStack(Items.GOLD_INGOT, 1));
            toAdd.add(ingotEntity);
        }
        
        // 战利品转换检测
        float transmutationChance = midasLevel * 0.15f;
        // Only the original drops are walked; the nuggets and ingot queued in toAdd are not in
        // drops yet, so they are never converted.
        for (ItemEntity itemEntity : drops) {
            if (RANDOM.nextFloat() < transmutationChance) {
                toRemove.add(itemEntity);
                
                // 创建等量金粒
                int count = itemEntity.getItem().getCount();
                ItemEntity goldEntity = new ItemEntity(victim.level(), itemEntity.getX(), itemEntity.getY(), itemEntity.getZ(),
                        new ItemStack(Items.GOLD_NUGGET, count));
                toAdd.add(goldEntity);
            }
        }
        
        // 应用更改
        drops.removeAll(toRemove);
        drops.addAll(toAdd);
        
        // 粒子特效
        if (victim.level() instanceof ServerLevel serverLevel) {
            spawnMidasKillParticles(serverLevel, victim);
        }
    }
    
    /**
     * Ten damage indicator particles around the head, 1.5 to 2.0 blocks above the feet, each with
     * no motion.
     */
    private static void spawnMidasWarningParticles(ServerLevel level, Player player) {
        for (int i = 0; i < 10; i++) {
            double offsetX = (RANDOM.nextDouble() - 0.5) * 0.5;
            double offsetY = RANDOM.nextDouble() * 0.5 + 1.5;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 0.5;
            
            level.sendParticles(
                    ParticleTypes.DAMAGE_INDICATOR,
                    player.getX() + offsetX,
                    player.getY() + offsetY,
                    player.getZ() + offsetZ,
                    1,
                    0.0, 0.0, 0.0,
                    0.0
            );
        }
    }
    
    /**
     * Thirty wax particles in a disc of radius up to 1.5 around the victim's mid-height, then a
     * chime heard by all nearby players.
     */
    private static void spawnMidasKillParticles(ServerLevel level, LivingEntity victim) {
        double x = victim.getX();
        double y = victim.getY() + victim.getBbHeight() / 2.0f;
        double z = victim.getZ();
        
        for (int i = 0; i < 30; i++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double radius = RANDOM.nextDouble() * 1.5;
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            double offsetY = (RANDOM.nextDouble() - 0.5) * 1.5;
            
            level.sendParticles(
                    ParticleTypes.WAX_ON,
                    x + offsetX,
                    y + offsetY,
                    z + offsetZ,
                    1,
                    0.0, 0.1, 0.0,
                    0.05
            );
        }
        
        level.playSound(null, x, y, z,
                SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS,
                1.0f, 1.5f);
    }
    
    // ========== 彗星坠击 ==========
    
    /**
     * 高空坠落产生冲击波
     */
    @SubscribeEvent
    public static void onCometDiveFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        int cometLevel = EnchantmentUtils.getEnchantmentLevel(player.serverLevel(), COMET_DIVE, boots);
        if (cometLevel <= 0) return;
        
        float fallDistance = event.getDistance();
        // Falls shorter than 4 blocks keep vanilla damage and make no shockwave.
        if (fallDistance < 4.0f) return;
        
        // 减少摔落伤害
        float damageReduction = Math.min(cometLevel * 0.2f, 0.8f);
        event.setDamageMultiplier(event.getDamageMultiplier() * (1.0f - damageReduction));
        
        // 产生冲击波伤害周围生物
        ServerLevel serverLevel = player.serverLevel();
        // Example with a 10-block fall at level 2: damage 10, radius 2+2+1 = 5, knockback
        // 0.5+0.5*2 = 1.5.
        float shockwaveDamage = fallDistance * 0.5f * cometLevel;
        float shockwaveRadius = 2.0f + cometLevel + fallDistance / 10.0f;
        float knockbackStrength = 0.5f + (fallDistance / 20.0f) * cometLevel;
        
        // Inflating the box gives a cube, not a sphere; entities in its corners beyond the radius
        // get a factor of 0, so only the fixed 0.3 upward push reaches them.
        AABB shockwaveBox = player.getBoundingBox().inflate(shockwaveRadius);
        List<LivingEntity> nearbyEntities = serverLevel.getEntitiesOfClass(
                LivingEntity.class, shockwaveBox,
                e -> e != player && e.isAlive()
        );
        
        // Each hit is player attack damage, so it raises further damage events with the player as
        // source; Midas experience costs and fragility rolls on the held weapon apply once per
        // target hit.
        for (LivingEntity target : nearbyEntities) {
            double distance = player.distanceTo(target);
            // Linear falloff: at 2.5 blocks inside a radius of 5 the factor is 0.5, so the example
            // deals 5 damage and a 0.75 horizontal push.
            float distanceFactor = (float) Math.max(0, 1.0 - distance / shockwaveRadius);
            
            // 伤害
            target.hurt(player.damageSources().playerAttack(player), shockwaveDamage * distanceFactor);
            
            // 击退（远离玩家）
            Vec3 knockbackDir = target.position().subtract(player.position()).normalize();
            // Motion is added to the target's current velocity rather than replacing it.
            target.setDeltaMovement(target.getDeltaMovement().add(
                    knockbackDir.x * knockbackStrength * distanceFactor,
                    0.3 + knockbackStrength * 0.5 * distanceFactor,
                    knockbackDir.z * knockbackStrength * distanceFactor
            ));
            // Marks the entity so its changed motion is sent to clients.
            target.hurtMarked = true;
        }
        
        // 粒子效果
        spawnCometDiveParticles(serverLevel, player, shockwaveRadius);
        
        // 声音效果
        serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.GENERIC_EXPLODE.value(),
                SoundSource.PLAYERS,
                0.8f, 0.6f);
    }
    
    /**
     * Three rings at a third, two thirds and all of the radius, each with 20 evenly spaced points
     * showing one explosion and two clouds. Fifteen smoke puffs then rise within 0.75 blocks of
     * the centre. A radius of 5 puts rings at about 1.67, 3.33 and 5.
     */
    private static void spawnCometDiveParticles(ServerLevel level, Player player, float radius) {
        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();
        
        // 环形冲击波
        for (int ring = 0; ring < 3; ring++) {
            float ringRadius = (ring + 1) * (radius / 3.0f);
            for (int i = 0; i < 20; i++) {
                double angle = (i / 20.0) * Math.PI * 2;
                double offsetX = Math.cos(angle) * ringRadius;
                double offsetZ = Math.sin(angle) * ringRadius;
                
                level.sendParticles(
                        ParticleTypes.EXPLOSION,
                        x + offsetX,
                        y + 0.1,
                        z + offsetZ,
                        1,
                        0.0, 0.0, 0.0,
                        0.0
                );
                
                level.sendParticles(
                        ParticleTypes.CLOUD,
                        x + offsetX,
                        y + 0.2,
                        z + offsetZ,
                        2,
                        0.1, 0.05, 0.1,
                        0.02
                );
            }
        }
        
        // 中心爆发
        for (int i = 0; i < 15; i++) {
            double offsetX = (RANDOM.nextDouble() - 0.5) * 1.5;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 1.5;
            
            level.sendParticles(
                    ParticleTypes.CAMPFIRE_COSY_SMOKE,
                    x + offsetX,
                    y,
                    z + offsetZ,
                    1,
                    0.0, 0.5, 0.0,
                    0.1
            );
        }
    }
    
    // ========== 磁力投送 ==========
    
    private static final Map<Integer, MagneticArrowData> MAGNETIC_ARROWS = new HashMap<>();
    
    /**
     * Per-arrow state in MAGNETIC_ARROWS. The level is taken from the launcher at shot time,
     * activated latches once the arrow stops or dies, and ticksActive counts the ticks since then.
     */
    private static class MagneticArrowData {
        int level;
        int ticksActive;
        boolean activated;
        
        MagneticArrowData(int level, int ticksActive, boolean activated) {
            this.level = level;
            this.ticksActive = ticksActive;
            this.activated = activated;
        }
    }
    
    /**
     * 追踪发射的箭矢
     */
    @SubscribeEvent
    public static void onMagneticArrowShoot(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        // Only arrows owned by a server player are tracked, which keeps this to the server side.
        if (!(arrow.getOwner() instanceof ServerPlayer player)) return;
        
        // 检查发射者的武器是否有磁力投送
        ItemStack crossbow = player.getMainHandItem();
        // The main-hand stack is used if its item's text contains "crossbow"; otherwise the
        // off-hand stack is checked, whatever it holds.
        if (!crossbow.getItem().toString().contains("crossbow")) {
            crossbow = player.getOffhandItem();
        }
        
        int magneticLevel = EnchantmentUtils.getEnchantmentLevel(player.serverLevel(), MAGNETIC_PAYLOAD, crossbow);
        if (magneticLevel <= 0) return;
        
        // Keyed by entity id; a second join of the same arrow replaces its entry with a fresh,
        // inactive one.
        MAGNETIC_ARROWS.put(arrow.getId(), new MagneticArrowData(magneticLevel, 0, false));
    }
    
    /**
     * 箭矢被移除（命中、拾取、消失）时清除记录
     */
    @SubscribeEvent
    public static void onMagneticArrowLeave(EntityLeaveLevelEvent event) {
        // Client-side leaves are skipped so they cannot remove an entry whose id matches a server
        // arrow in this static map.
        if (event.getLevel().isClientSide()) return;
        MAGNETIC_ARROWS.remove(event.getEntity().getId());
    }
    
    /**
     * 每tick更新磁力箭
     */
    @SubscribeEvent
    public static void onMagneticArrowTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof AbstractArrow arrow) || arrow.level().isClientSide()) return;
        if (!MAGNETIC_ARROWS.containsKey(arrow.getId())) return;
        
        MagneticArrowData data = MAGNETIC_ARROWS.get(arrow.getId());
        
        // 检测箭矢是否停止
        boolean isStationary = arrow.getDeltaMovement().lengthSqr() < 0.01;
        
        if (isStationary || !arrow.isAlive()) {
            // The latch keeps ticksActive from resetting on each later stationary tick.
            if (!data.activated) {
                data.activated = true;
                data.ticksActive = 0;
            }
        }
        
        if (!data.activated) return;
        
        // The increment comes before the limit check, so pulling runs on active ticks 1 through 60
        // and the entry is dropped on tick 61; only the map entry goes, and the arrow entity
        // stays.
        data.ticksActive++;
        
        // 60 tick 后自动消失
        if (data.ticksActive > 60) {
            MAGNETIC_ARROWS.remove(arrow.getId());
            return;
        }
        
        if (!(arrow.level() instanceof ServerLevel serverLevel)) return;
        // Level 2 gives a radius of 7.
        float attractRadius = 5.0f + data.level;
        AABB attractBox = arrow.getBoundingBox().inflate(attractRadius);
        
        // 吸引物品
        List<ItemEntity> items = serverLevel.getEntitiesOfClass(ItemEntity.class, attractBox);
        for (ItemEntity item : items) {
            Vec3 direction = arrow.position().subtract(item.position()).normalize();
            double distance = arrow.distanceTo(item);
            // Strength falls linearly to zero at the radius: at level 2, an item 3.5 blocks inside
            // a radius of 7 gains 0.15 per tick toward the arrow plus a 0.02 lift. Items in the
            // box corners beyond the radius get a negative strength and are pushed outward.
            double strength = 0.15 * (1.0 - distance / attractRadius) * data.level;
            
            item.setDeltaMovement(item.getDeltaMovement().add(
                    direction.x * strength,
                    direction.y * strength + 0.02,
                    direction.z * strength
            ));
        }
        
        // 吸引经验球
        List<ExperienceOrb> orbs = serverLevel.getEntitiesOfClass(ExperienceOrb.class, attractBox);
        for (ExperienceOrb orb : orbs) {
            Vec3 direction = arrow.position().subtract(orb.position()).normalize();
            double distance = arrow.distanceTo(orb);
            // Orbs use 0.2 instead of 0.15, so they are pulled a third harder than items at the
            // same spot.
            double strength = 0.2 * (1.0 - distance / attractRadius) * data.level;
            
            orb.setDeltaMovement(orb.getDeltaMovement().add(
                    direction.x * strength,
                    direction.y * strength + 0.02,
                    direction.z * strength
            ));
        }
        
        // 粒子效果
        if (data.ticksActive % 5 == 0) {
            spawnMagneticParticles(serverLevel, arrow, attractRadius);
        }
    }
    
    /**
     * Eight sparks at random points within the radius, half a block above the centre, each sent
     * moving horizontally toward it.
     */
    private static void spawnMagneticParticles(ServerLevel level, Entity center, float radius) {
        for (int i = 0; i < 8; i++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double r = RANDOM.nextDouble() * radius;
            double offsetX = Math.cos(angle) * r;
            double offsetZ = Math.sin(angle) * r;
            
            // This reduces to (-offsetX, 0, -offsetZ): the horizontal direction from the spawn
            // point back to the centre. With a count of 0 the offsets times the speed are the
            // particle's velocity.
            Vec3 toCenter = new Vec3(
                    center.getX() - (center.getX() + offsetX),
                    0,
                    center.getZ() - (center.getZ() + offsetZ)
            ).normalize();
            
            level.sendParticles(
                    ParticleTypes.ELECTRIC_SPARK,
                    center.getX() + offsetX,
                    center.getY() + 0.5,
                    center.getZ() + offsetZ,
                    0,
                    toCenter.x * 0.2, 0.02, toCenter.z * 0.2,
                    1.0
            );
        }
    }
    
    // ========== 脆裂诅咒 ==========
    
    /**
     * 造成或受到伤害后检查装备损坏
     */
    @SubscribeEvent
    public static void onFragilityDamage(LivingDamageEvent.Post event) {
        // 检查攻击者和受害者的武器/装备
        if (event.getSource().getEntity() instanceof ServerPlayer attacker) {
            // The attacker's main hand is checked on every damage event the player causes,
            // including ranged hits and shockwave hits.
            checkFragility(attacker, attacker.getMainHandItem());
        }
        
        if (event.getEntity() instanceof ServerPlayer victim) {
            // Each of the four humanoid armour slots gets its own independent roll.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
                    checkFragility(victim, victim.getItemBySlot(slot));
                }
            }
        }
    }
    
    private static void checkFragility(ServerPlayer player, ItemStack item) {
        // Damageable items have a non-zero maximum damage, so the division below cannot be by
        // zero.
        if (item.isEmpty() || !item.isDamageableItem()) return;
        
        int fragilityLevel = EnchantmentUtils.getEnchantmentLevel(player.serverLevel(), CURSE_OF_FRAGILITY, item);
        if (fragilityLevel <= 0) return;
        
        // 计算损坏概率（剩余耐久越低，概率越高）
        float durabilityPercent = 1.0f - (float) item.getDamageValue() / item.getMaxDamage();
        float breakChance = (1.0f - durabilityPercent) * 0.1f; // 最多 10%
        
        if (RANDOM.nextFloat() < breakChance) {
            // 装备损坏
            item.setCount(0);
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ITEM_BREAK,
                    SoundSource.PLAYERS,
                    1.0f, 0.8f);
            
            // 碎屑粒子
            if (player.level() instanceof ServerLevel serverLevel) {
                for (int i = 0; i < 15; i++) {
                    serverLevel.sendParticles(
                            ParticleTypes.CRIT,
                            player.getX() + (RANDOM.nextDouble() - 0.5),
                            player.getY() + 1.0 + (RANDOM.nextDouble() - 0.5),
                            player.getZ() + (RANDOM.nextDouble() - 0.5),
                            1,
                            0.0, 0.0, 0.0,
                            0.1
                    );
                }
            }
        }
    }
    
    // ========== 重力势能 ==========
    
    /**
     * 根据耐久度损失计算效果
     */
    @SubscribeEvent
    public static void onGravityPotentialTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Checks run every 10 ticks, while each effect lasts 15 ticks, so effects overlap and do
        // not lapse between checks.
        if (player.tickCount % 10 != 0) return; // 每 0.5 秒检查一次
        
        // 检查胸甲
        ItemStack chestplate = player.getItemBySlot(EquipmentSlot.CHEST);
        // If the chestplate has no maximum damage, the loss ratio is NaN, every comparison below
        // is false, and no effect is applied.
        int gravityLevel = EnchantmentUtils.getEnchantmentLevel(player.serverLevel(), GRAVITY_POTENTIAL, chestplate);
        if (gravityLevel <= 0) return;
        
        // 计算耐久损失比例
        float durabilityLoss = (float) chestplate.getDamageValue() / chestplate.getMaxDamage();
        
        // 检查背水一战
        int lastStandLevel = EnchantmentUtils.getEnchantmentLevel(player.serverLevel(), LAST_STAND, chestplate);
        
        // 检查荆棘苦修
        int thornedPenanceLevel = 0;
        // Thorned penance levels add up across all four armour slots; for example, two pieces at
        // level 2 give 4.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
                thornedPenanceLevel += EnchantmentUtils.getEnchantmentLevel(player.serverLevel(), THORNED_PENANCE, player.getItemBySlot(slot));
            }
        }
        
        // 应用速度加成
        float speedBonus = durabilityLoss * 0.3f * gravityLevel;
        // Example: with 50% loss at level 2 the bonus is 0.3, so the amplifier is (int)1.5 = 1
        // (Speed II). With 20% loss at level 1 it is 0.06, giving amplifier 0.
        if (speedBonus > 0.05f) {
            int amplifier = Math.min((int)(speedBonus * 5), 2);
            // The last three flags mean not ambient, no effect particles and a visible icon.
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 15, amplifier, false, false, true));
        }
        
        // 应用伤害加成
        float damageBonus = durabilityLoss * 0.4f * gravityLevel;
        
        // 荆棘苦修减少伤害加成
        damageBonus *= (1.0f - thornedPenanceLevel * 0.1f);
        
        // Example: with 50% loss at level 2 the bonus is 0.4; thorned penance 4 scales it to 0.24,
        // giving amplifier (int)0.72 = 0 (Strength I). A total of 10 or more drops it to 0 or
        // below, so no strength is applied.
        if (damageBonus > 0.1f) {
            int amplifier = Math.min((int)(damageBonus * 3), 2);
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 15, amplifier, false, false, true));
        }
        
        // 挖掘疲劳
        if (durabilityLoss > 0.3f) {
            // For losses from 0.3 up to 0.5, (int)(loss*2) is 0, so fatigue actually starts at 50%
            // loss and never goes above level 1.
            int fatigueLevel = Math.min((int)(durabilityLoss * 2), 1);
            
            // 背水一战概率免疫疲劳
            if (lastStandLevel > 0 && RANDOM.nextFloat() < lastStandLevel * 0.3f) {
                fatigueLevel = 0;
            }
            
            if (fatigueLevel > 0) {
                // fatigueLevel is at most 1 here, so the amplifier is 0, which is Mining Fatigue
                // I.
                player.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 15, fatigueLevel - 1, false, false, true));
            }
        }
        
        // 粒子效果
        if (durabilityLoss > 0.5f && player.level() instanceof ServerLevel serverLevel) {
            // Runs only above 50% loss, on the 10-tick checks.
            spawnGravityPotentialParticles(serverLevel, player, durabilityLoss);
        }
    }
    
    private static void spawnGravityPotentialParticles(ServerLevel level, Player player, float intensity) {
        // Only 30% of calls spawn anything; those that do emit three sparks at chest height within
        // a quarter block.
        if (RANDOM.nextFloat() > 0.3f) return;
        
        for (int i = 0; i < 3; i++) {
            double offsetX = (RANDOM.nextDouble() - 0.5) * 0.5;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 0.5;
            
            level.sendParticles(
                    ParticleTypes.ELECTRIC_SPARK,
                    player.getX() + offsetX,
                    player.getY() + 1.0,
                    player.getZ() + offsetZ,
                    1,
                    0.0, 0.1, 0.0,
                    0.02
            );
        }
    }
}
