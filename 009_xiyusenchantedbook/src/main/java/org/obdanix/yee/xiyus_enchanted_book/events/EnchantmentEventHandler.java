/*
 * Carries out the mod's enchantment effects by reacting to NeoForge game events. Combat, death,
 * block-break and item-use handlers read the player's main-hand item or four armor slots, look up
 * each enchantment in the level's enchantment registry, and change damage, healing, effects or
 * drops when the level is above zero. A per-tick player handler, which acts only on the server,
 * drives double jump, crouch invisibility, night vision, underwater healing and two curses.
 * Projectiles fired while holding a Stellar Guidance item are recorded by UUID when they join a
 * level, then steered each server tick until no level holds them. Static UUID-keyed maps hold
 * state shared by all instances, and tuning values come from ModConfig.
 */
package org.obdanix.yee.xiyus_enchanted_book.events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.obdanix.yee.xiyus_enchanted_book.ModConfig;
import org.obdanix.yee.xiyus_enchanted_book.registry.ModEnchantments;
import org.obdanix.yee.xiyus_enchanted_book.util.EnchantmentUtils;

/**
 * Every handler is an instance method annotated with SubscribeEvent, so an instance has to be
 * registered on the event bus for any of them to run, while the static maps are shared across all
 * instances.
 */
public class EnchantmentEventHandler {
    /**
     * One shared generator serves every proc roll in this class except the totem roll, which uses
     * Math.random.
     */
    private static final Random RANDOM = new Random();
    /**
     * Per-player flag that is true once the airborne boost has fired; handleDoubleJump clears it
     * on the ground and at takeoff.
     */
    private static final Map<UUID, Boolean> PLAYER_DOUBLE_JUMP_USED = new HashMap<>();
    /**
     * Player's onGround value from the previous tick, used to detect the tick they leave the
     * ground; players not yet seen default to true.
     */
    private static final Map<UUID, Boolean> PLAYER_WAS_ON_GROUND = new HashMap<>();
    /**
     * Projectile UUID mapped to the Stellar Guidance level read from the shooter's main hand at
     * spawn; filled by onProjectileSpawn and pruned by onServerTick.
     */
    private static final Map<UUID, Integer> STELLAR_PROJECTILES = new HashMap<>();
    /**
     * Enchantment ids in the mod namespace; the ResourceLocation overload of getEnchantmentHolder
     * turns them into registry keys.
     */
    private static final ResourceLocation MERCY = ResourceLocation.tryBuild("xiyus_enchanted_book", "mercy");
    private static final ResourceLocation ART_IS_EXPLOSION = ResourceLocation.tryBuild("xiyus_enchanted_book", "art_is_explosion");
    private static final ResourceLocation SACRIFICE = ResourceLocation.tryBuild("xiyus_enchanted_book", "sacrifice");
    private static final ResourceLocation THORNED_PENANCE = ResourceLocation.tryBuild("xiyus_enchanted_book", "thorned_penance");
    private static final ResourceLocation FROST_THORNS = ResourceLocation.tryBuild("xiyus_enchanted_book", "frost_thorns");
    private static final ResourceLocation KNOCKBACK_THORNS = ResourceLocation.tryBuild("xiyus_enchanted_book", "knockback_thorns");
    private static final ResourceLocation DISARM = ResourceLocation.tryBuild("xiyus_enchanted_book", "disarm");
    private static final ResourceLocation LIFE_LEECH = ResourceLocation.tryBuild("xiyus_enchanted_book", "life_leech");
    private static final ResourceLocation REBIRTH = ResourceLocation.tryBuild("xiyus_enchanted_book", "rebirth");
    private static final ResourceLocation STELLAR_GUIDANCE = ResourceLocation.tryBuild("xiyus_enchanted_book", "stellar_guidance");
    private static final ResourceLocation NATURES_BREATH = ResourceLocation.tryBuild("xiyus_enchanted_book", "natures_breath");
    private static final ResourceLocation CURSE_OF_SOUL_ROT = ResourceLocation.tryBuild("xiyus_enchanted_book", "curse_of_soul_rot");
    private static final ResourceLocation CURSE_OF_GREEDY_BACKLASH = ResourceLocation.tryBuild("xiyus_enchanted_book", "curse_of_greedy_backlash");
    private static final ResourceLocation CURSE_OF_GLUTTONY = ResourceLocation.tryBuild("xiyus_enchanted_book", "curse_of_gluttony");
    private static final ResourceLocation CONCEALMENT = ResourceLocation.tryBuild("xiyus_enchanted_book", "concealment");
    public static final ResourceLocation HOOKLOCK = ResourceLocation.tryBuild("xiyus_enchanted_book", "hook_lock");
    private static final ResourceLocation DOUBLE_JUMP = ResourceLocation.tryBuild("xiyus_enchanted_book", "double_jump");

    /**
     * Resolves a key against the enchantment registry of the entity's current level; the Optional
     * is empty when that key is not registered there, and every caller checks isPresent before
     * reading a level.
     */
    public static Optional<Holder.Reference<Enchantment>> getEnchantmentHolder(LivingEntity player, ResourceKey<Enchantment> enchantmentKey) {
        return player.level().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(enchantmentKey);
    }

    /**
     * Same lookup for bare ids, wrapped into a key under Registries.ENCHANTMENT; Java picks
     * between the two overloads by the argument's static type.
     */
    public Optional<Holder.Reference<Enchantment>> getEnchantmentHolder(LivingEntity player, ResourceLocation enchantmentLocation) {
        return player.level().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, enchantmentLocation));
    }

    /**
     * Reads the ENCHANTMENTS component and falls back to EMPTY, so an item with no enchantments
     * gives level 0 and false; enchantments stored in a book's STORED_ENCHANTMENTS do not count
     * here.
     */
    private boolean hasEnchantment(ItemStack item, Holder.Reference<Enchantment> enchantment) {
        return item.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment) > 0;
    }

    /**
     * Gives a player a chance to get the used totem back: 10% per Rebirth level on the totem, so
     * level 3 succeeds when Math.random() is below 0.3, and level 10 or more always succeeds.
     */
    @SubscribeEvent
    public void onUseTotemEvent(LivingUseTotemEvent event){
        Entity entity = event.getEntity();
        if (!(entity instanceof Player)) {
            return;
        }
        ItemStack totem = event.getTotem();
        Optional<Holder.Reference<Enchantment>> rebirthOpt = getEnchantmentHolder((Player) entity, REBIRTH);
        totem.getEnchantmentLevel(rebirthOpt.get());
        if (rebirthOpt.isPresent()) {
                int level = totem.getEnchantmentLevel(rebirthOpt.get());
                if (level > 0) {
                    double successChance = 0.1 * level;
                    if (Math.random() < successChance) {
                        ((Player) entity).addItem(totem.copy());
                    }
                }
        }
    }

    /**
     * Runs on incoming damage before it is applied, so changes to the amount take effect. The two
     * branches are independent: in player-versus-player both run, weapon effects first and then
     * the victim's armor, and the armor step multiplies the already raised amount.
     */
    @SubscribeEvent
    public void onLivingAttack(LivingIncomingDamageEvent event) {
        Entity attacker = event.getSource().getEntity();
        LivingEntity target = event.getEntity();

        if (attacker instanceof Player player) {
            ItemStack weapon = player.getMainHandItem();
            handleWeaponEnchantments(player, weapon, target, event);
        }

        if (target instanceof Player player && attacker instanceof LivingEntity livingAttacker) {
            handleArmorEnchantments(player, livingAttacker, event);
        }
    }

    /**
     * The Post damage event carries the final amount after reductions, which is what Life Leech
     * converts into healing.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingDamageEvent.Post event) {
        Entity attacker = event.getSource().getEntity();
        LivingEntity target = event.getEntity();

        if (attacker instanceof Player player) {
            ItemStack weapon = player.getMainHandItem();
            handleDamageEnchantments(player, weapon, target, event);
        }
    }

    /**
     * Weapon effects need a player killer, but boss and mob book drops are checked for every
     * death; handleBossDrops applies its own player-killer test to the non-boss drops.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        Entity attacker = event.getSource().getEntity();
        LivingEntity target = event.getEntity();

        if (attacker instanceof Player player) {
            ItemStack weapon = player.getMainHandItem();
            handleDeathEnchantments(player, weapon, target, event);
        }

        // 处理Boss击杀后掉落附魔书
        handleBossDrops(target, event);
    }

    /**
     * A second subscriber to the same incoming-damage event as onLivingAttack, limited to the
     * server side and living attackers; the event bus decides which of the two runs first.
     */
    @SubscribeEvent
    public void onPlayerAttacked(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (!player.level().isClientSide()) {
                if (event.getSource().getEntity() instanceof LivingEntity attacker) {
                    handleDefensiveEnchantments(player, attacker, event);
                }
            }
        }
    }

    /**
     * Mining effects use whatever the breaking player holds in the main hand.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        ItemStack tool = player.getMainHandItem();
        BlockState state = event.getState();
        BlockPos pos = event.getPos();

        handleMiningEnchantments(player, tool, state, pos, event);
    }

    /**
     * Fires after every player tick on both logical sides; the server-only filter is inside
     * handleTickEnchantments.
     */
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if ((LivingEntity) event.getEntity() instanceof Player player) {
            handleTickEnchantments(player);
        }
    }

    /**
     * The blocks run in a fixed order and each reads the amount left by the ones before it.
     * Example: a base hit of 6 with Soul Siphon 3 becomes 9, and with Sacrifice's multiplier at 2
     * it then becomes 18 before the global multiplier.
     */
    private void handleWeaponEnchantments(Player player, ItemStack weapon, LivingEntity target, LivingIncomingDamageEvent event) {
        // 灵魂虹吸逻辑
        Optional<Holder.Reference<Enchantment>> soulSiphonOpt = getEnchantmentHolder(player, ModEnchantments.SOUL_SIPHON);
        if (soulSiphonOpt.isPresent()) {
            int soulSiphonLevel = EnchantmentHelper.getItemEnchantmentLevel(soulSiphonOpt.get(), weapon);
            if (soulSiphonLevel > 0) {
                // Reduces to the level itself, so each Soul Siphon level adds exactly one point of
                // damage.
                float additionalDamage = 1.0f + (soulSiphonLevel - 1);
                event.setAmount(event.getAmount() + additionalDamage);
            }
        }
        // 背刺逻辑
        Optional<Holder.Reference<Enchantment>> backstabOpt = getEnchantmentHolder(player, ModEnchantments.BACKSTAB);
        if (backstabOpt.isPresent()) {
            int backstabLevel = EnchantmentHelper.getItemEnchantmentLevel(backstabOpt.get(), weapon);
            // The facing test comes before the 30% roll, so the roll happens only from behind.
            if (backstabLevel > 0 && isBackstab(player, target) && RANDOM.nextFloat() < 0.3f) {
                if (isBoss(target)) {
                    // Against the Ender Dragon or Wither the hit is doubled instead of replaced.
                    event.setAmount(event.getAmount() * 2.0f);
                } else {
                    // Every other target has its damage replaced with ten times its maximum
                    // health, discarding earlier bonuses; a 20-health zombie takes 200.
                    event.setAmount(target.getMaxHealth() * 10.0f);
                }
            }
        }

        // 守墓者杀手逻辑
        if (ModConfig.ENABLE_SCULK_SLAYER.get()) {
            Optional<Holder.Reference<Enchantment>> sculkSlayerOpt = getEnchantmentHolder(player, ModEnchantments.SCULK_SLAYER);
            if (sculkSlayerOpt.isPresent()) {
                int sculkSlayerLevel = EnchantmentHelper.getItemEnchantmentLevel(sculkSlayerOpt.get(), weapon);
                if (sculkSlayerLevel > 0 && isSculkMob(target)) {
                    // Bonus is level times the configured per-level value, and the global
                    // multiplier is applied to the summed amount.
                    float extraDamage = (float) (sculkSlayerLevel * ModConfig.SCULK_SLAYER_DAMAGE_PER_LEVEL.get());
                    event.setAmount(ModConfig.applyGlobalDamageMultiplier(event.getAmount() + extraDamage));
                }
            }
        }

        // 献祭血刃逻辑
        if (ModConfig.ENABLE_SACRIFICE.get()) {
            // Sacrifice costs health on every hit while it is on the weapon, whatever the target.
            Optional<Holder.Reference<Enchantment>> sacrificeOpt = getEnchantmentHolder(player, SACRIFICE);
            if (sacrificeOpt.isPresent()) {
                int sacrificeLevel = EnchantmentHelper.getItemEnchantmentLevel(sacrificeOpt.get(), weapon);
                if (sacrificeLevel > 0) {
                    float currentHealth = player.getHealth();
                    float healthCostPercent = ModConfig.SACRIFICE_HEALTH_COST_PERCENT.get().floatValue();
                    // At least one point is taken: at 20 health with a 0.1 cost the price is 2,
                    // while at 5 health 0.5 rounds up to 1.
                    float sacrificeAmount = Math.max(1.0f, currentHealth * healthCostPercent);
                    
                    // Health is floored at 1 so paying the price never kills the player; at 1
                    // health the cost is charged with no loss, yet the damage bonus still applies.
                    player.setHealth(Math.max(1.0f, currentHealth - sacrificeAmount));
                    
                    float damageMultiplier = ModConfig.SACRIFICE_DAMAGE_MULTIPLIER.get().floatValue();
                    // Multiplies the amount built up by the steps above, then applies the global
                    // multiplier to the product.
                    event.setAmount(ModConfig.applyGlobalDamageMultiplier(event.getAmount() * damageMultiplier));
                }
            }
        }
    }

    /**
     * Healing depends on the damage that actually landed, taken from the Post event.
     */
    private void handleDamageEnchantments(Player player, ItemStack weapon, LivingEntity target, LivingDamageEvent.Post event) {
        // 生命偷取
        if (ModConfig.ENABLE_LIFE_LEECH.get()) {
            Optional<Holder.Reference<Enchantment>> lifeLeechOpt = getEnchantmentHolder(player, LIFE_LEECH);
            if (lifeLeechOpt.isPresent()) {
                int lifeLeechLevel = EnchantmentHelper.getItemEnchantmentLevel(lifeLeechOpt.get(), weapon);
                if (lifeLeechLevel > 0) {
                    float healPerLevel = ModConfig.LIFE_LEECH_HEAL_PER_LEVEL.get().floatValue();
                    float damagePercent = ModConfig.LIFE_LEECH_DAMAGE_PERCENT.get().floatValue();
                    // Example: level 2 with 0.5 heal per level and a 0.1 damage share on an
                    // 8-damage hit gives 1.0 + 0.8 = 1.8 before the global heal multiplier.
                    float healAmount = lifeLeechLevel * healPerLevel + event.getNewDamage() * damagePercent;
                    player.heal(ModConfig.applyGlobalHealMultiplier(healAmount));
                }
            }
        }
    }

    private void handleDeathEnchantments(Player player, ItemStack weapon, LivingEntity target, LivingDeathEvent event) {
        Level level = player.level();

        // 灵魂虹吸击杀计数
        Optional<Holder.Reference<Enchantment>> soulSiphonOpt = getEnchantmentHolder(player, ModEnchantments.SOUL_SIPHON);
        if (soulSiphonOpt.isPresent()) {
            int soulSiphonLevel = EnchantmentHelper.getItemEnchantmentLevel(soulSiphonOpt.get(), weapon);
            // Kills are counted only for levels 1 to 149.
            if (soulSiphonLevel > 0 && soulSiphonLevel < 150) {
                // The counter is kept on the weapon stack by EnchantmentUtils.
                EnchantmentUtils.incrementSoulSiphonKills(player, weapon);
            }
        }

        Optional<Holder.Reference<Enchantment>> backstabOpt = getEnchantmentHolder(player, ModEnchantments.BACKSTAB);
        if (backstabOpt.isPresent()) {
            int backstabLevel = EnchantmentHelper.getItemEnchantmentLevel(backstabOpt.get(), weapon);
            if (backstabLevel > 0 && isBackstab(player, target)) {
            }
        }
        // 仁慈逻辑
        Optional<Holder.Reference<Enchantment>> mercyOpt = getEnchantmentHolder(player, MERCY);
        // Mercy rewards or punishes depending on what was killed; targets that are neither
        // friendly nor one of the listed undead trigger nothing.
        if (mercyOpt.isPresent()) {
            int mercyLevel = EnchantmentHelper.getItemEnchantmentLevel(mercyOpt.get(), weapon);
            if (mercyLevel > 0) {
                // 击杀友好生物时对玩家施加负面效果
                if (isFriendlyMob(target)) {
                    applyRandomNegativeEffect(player);
                } else if (isUndeadMob(target)) {
                    // 击杀不死生物时对玩家施加正面效果
                    applyRandomPositiveEffect(player);
                }
            }
        }

        // 艺术即爆炸逻辑
        if (ModConfig.ENABLE_ART_IS_EXPLOSION.get()) {
            Optional<Holder.Reference<Enchantment>> artIsExplosionOpt = getEnchantmentHolder(player, ART_IS_EXPLOSION);
            if (artIsExplosionOpt.isPresent()) {
                int explosionLevel = EnchantmentHelper.getItemEnchantmentLevel(artIsExplosionOpt.get(), weapon);
                if (explosionLevel > 0) {
                    float baseChance = ModConfig.ART_EXPLOSION_BASE_CHANCE.get().floatValue();
                    float chancePerLevel = ModConfig.ART_EXPLOSION_CHANCE_PER_LEVEL.get().floatValue();
                    // Chance starts at the base for level 1 and rises per extra level, capped at
                    // 1; with base 0.2 and 0.1 per level, level 3 gives 0.4.
                    float chance = Math.min(baseChance + chancePerLevel * (explosionLevel - 1), 1.0f);
                    
                    if (RANDOM.nextFloat() < chance) {
                        float powerPerLevel = ModConfig.ART_EXPLOSION_POWER_PER_LEVEL.get().floatValue();
                        // Power scales linearly with level, e.g. level 2 with 1.5 per level gives
                        // 3.0.
                        float explosionPower = explosionLevel * powerPerLevel;
                        
                        // No source entity is given, and ExplosionInteraction.NONE keeps the blast
                        // from breaking blocks.
                        level.explode(null, target.getX(), target.getY(), target.getZ(), explosionPower, Level.ExplosionInteraction.NONE);
                    }
                }
            }
        }
        Optional<Holder.Reference<Enchantment>> sculkSlayerOpt = getEnchantmentHolder(player, ModEnchantments.SCULK_SLAYER);
        if (sculkSlayerOpt.isPresent()) {
            if (target instanceof net.minecraft.world.entity.monster.warden.Warden) {
                EnchantmentHelper.getItemEnchantmentLevel(sculkSlayerOpt.get(), weapon);
            }
        }

        // 缴械逻辑
        Optional<Holder.Reference<Enchantment>> disarmOpt = getEnchantmentHolder(player, DISARM);
        // Disarm rolls are made on the dead target's equipment, see handleDisarmEffects.
        if (disarmOpt.isPresent()) {
            int disarmLevel = EnchantmentHelper.getItemEnchantmentLevel(disarmOpt.get(), weapon);
            if (disarmLevel > 0) {
                handleDisarmEffects(player, target, disarmLevel);
            }
        }

        // 星导逻辑
        Optional<Holder.Reference<Enchantment>> stellarOpt = getEnchantmentHolder(player, ModEnchantments.STELLAR_GUIDANCE);
        if (stellarOpt.isPresent()) {
        }
    }

    /**
     * Armor is read head, chest, legs, feet, and every piece carrying an enchantment procs on its
     * own, so the same enchantment on several pieces stacks.
     */
    private void handleArmorEnchantments(Player player, LivingEntity attacker, LivingIncomingDamageEvent event) {
        List<ItemStack> armor = List.of(
                player.getItemBySlot(EquipmentSlot.HEAD),
                player.getItemBySlot(EquipmentSlot.CHEST),
                player.getItemBySlot(EquipmentSlot.LEGS),
                player.getItemBySlot(EquipmentSlot.FEET)
        );

            // 棘刺忏悔
            if (ModConfig.ENABLE_THORNED_PENANCE.get()) {
                Optional<Holder.Reference<Enchantment>> thornedPenanceOpt = getEnchantmentHolder(player, THORNED_PENANCE);
                if (thornedPenanceOpt.isPresent()) {
                    for (ItemStack armorPiece : armor) {
                        if (hasEnchantment(armorPiece, thornedPenanceOpt.get())) {
                            int thornedPenanceLevel = EnchantmentHelper.getItemEnchantmentLevel(thornedPenanceOpt.get(), armorPiece);
                            if (thornedPenanceLevel > 0) {
                                // Thorned Penance raises damage taken by the wearer. Pieces
                                // compound: two level-2 pieces give 1.2 × 1.2 = 1.44 times the
                                // damage.
                                float damageMultiplier = 1.0f + 0.1f * thornedPenanceLevel;
                                event.setAmount(event.getAmount() * damageMultiplier);
                            }
                        }
                    }
                }
            }

        // 霜刺甲逻辑
        if ((Entity) attacker instanceof LivingEntity livingAttacker && ModConfig.ENABLE_FROST_THORNS.get()) {
            Optional<Holder.Reference<Enchantment>> frostThornsOpt = getEnchantmentHolder(player, FROST_THORNS);
            if (frostThornsOpt.isPresent()) {
                // One configured chance is shared by both thorns enchantments and rolled
                // separately for each armor piece.
                float triggerChance = ModConfig.THORNS_TRIGGER_CHANCE.get().floatValue();
                for (ItemStack armorPiece : armor) {
                    if (hasEnchantment(armorPiece, frostThornsOpt.get())) {
                        int frostThornsLevel = EnchantmentHelper.getItemEnchantmentLevel(frostThornsOpt.get(), armorPiece);
                        if (frostThornsLevel > 0 && RANDOM.nextFloat() < triggerChance) {
                            int durationPerLevel = ModConfig.FROST_THORNS_DURATION_PER_LEVEL.get();
                            // Duration in ticks is (1 + level) times the per-level value, then the
                            // global duration multiplier; level 2 at 20 per level gives 60 ticks.
                            int duration = ModConfig.applyGlobalDurationMultiplier((1 + frostThornsLevel) * durationPerLevel);
                            // Amplifier is level minus one, so level 1 gives Slowness I.
                            livingAttacker.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                                    duration, frostThornsLevel - 1));
                        }
                    }
                }
            }
        }

        // 击退荆棘逻辑
        if ((Entity) attacker instanceof LivingEntity livingAttacker && ModConfig.ENABLE_KNOCKBACK_THORNS.get()) {
            Optional<Holder.Reference<Enchantment>> knockbackThornsOpt = getEnchantmentHolder(player, KNOCKBACK_THORNS);
            if (knockbackThornsOpt.isPresent()) {
                float triggerChance = ModConfig.THORNS_TRIGGER_CHANCE.get().floatValue();
                float strengthPerLevel = ModConfig.KNOCKBACK_THORNS_STRENGTH_PER_LEVEL.get().floatValue();
                for (ItemStack armorPiece : armor) {
                    if (hasEnchantment(armorPiece, knockbackThornsOpt.get())) {
                        int knockbackThornsLevel = EnchantmentHelper.getItemEnchantmentLevel(knockbackThornsOpt.get(), armorPiece);
                        if (knockbackThornsLevel > 0 && RANDOM.nextFloat() < triggerChance) {
                            // Unit vector from the player toward the attacker; if both stand at
                            // the same point it is zero and no horizontal push results.
                            Vec3 knockbackDirection = livingAttacker.position().subtract(player.position()).normalize();
                            // LivingEntity.knockback pushes opposite to the x and z it receives,
                            // so passing the negated direction drives the attacker away from the
                            // player, with strength level times the configured value.
                            livingAttacker.knockback(knockbackThornsLevel * strengthPerLevel,
                                    -knockbackDirection.x, -knockbackDirection.z);
                        }
                    }
                }
            }
        }
    }

    /**
     * Smelting Touch can replace the break entirely, and Greedy Backlash then runs whether or not
     * the break was replaced.
     */
    private void handleMiningEnchantments(Player player, ItemStack tool, BlockState state, BlockPos pos, BlockEvent.BreakEvent event) {
        // 熔炼之触逻辑
        Optional<Holder.Reference<Enchantment>> smeltingTouchOpt = getEnchantmentHolder(player, ModEnchantments.SMELTING_TOUCH);
        if (smeltingTouchOpt.isPresent()) {
            int smeltingTouchLevel = EnchantmentHelper.getItemEnchantmentLevel(smeltingTouchOpt.get(), tool);
            // The smelting helper is called only when the tool has the enchantment, and its true
            // result decides whether the normal break is cancelled.
            if (smeltingTouchLevel > 0 && EnchantmentUtils.handleSmeltingTouchBreak(player, state, pos)) {
                // 取消原本的破坏
                event.setCanceled(true);
                // 重新破坏方块但不产生掉落物
                player.level().destroyBlock(pos, false, player);
            }
        }

        // 贪婪反噬诅咒
        Optional<Holder.Reference<Enchantment>> greedyBacklashOpt = getEnchantmentHolder(player, CURSE_OF_GREEDY_BACKLASH);
        if (greedyBacklashOpt.isPresent()) {
            // Greedy Backlash is read from the same main-hand tool and its level is passed on to
            // EnchantmentUtils.
            int greedyBacklashLevel = EnchantmentHelper.getItemEnchantmentLevel(greedyBacklashOpt.get(), tool);
            if (greedyBacklashLevel > 0) {
                EnchantmentUtils.handleGreedyBacklash(player, greedyBacklashLevel);
            }
        }
    }

    private void handleTickEnchantments(Player player) {
        // Everything below is server-side, which also makes the ServerLevel and ServerPlayer casts
        // in the double-jump path hold.
        if (!player.level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            handleDoubleJump(player);
            
            ItemStack mainHand = player.getMainHandItem();

            // The registry is queried with the bare id here rather than through the class helper.
            Optional<Holder.Reference<Enchantment>> concealmentHolderOpt = player.level().registryAccess()
                    .registryOrThrow(Registries.ENCHANTMENT)
                    .getHolder(CONCEALMENT);

            if (concealmentHolderOpt.isPresent()) {
                int concealmentLevel = EnchantmentHelper.getItemEnchantmentLevel(concealmentHolderOpt.get(), mainHand);
                // Crouching with Concealment in hand sets the invisible flag and standing up
                // clears it; when the enchantment is not in hand the flag is left as it was.
                if (concealmentLevel > 0 && player.isCrouching()) {
                    player.setInvisible(true);
                } else if (concealmentLevel > 0) {
                    player.setInvisible(false);
                }
            }

            // These run every server tick in this order, after double jump and the invisibility
            // flag.
            handleStellarGuidance(player);
            handleNaturesBreath(player);
            handleSoulRot(player);
            handleGluttony(player);
            handleConcealment(player);
        }
    }

    private void handleDoubleJump(Player player) {
        // The config switch is checked before any registry lookup.
        if (!ModConfig.ENABLE_DOUBLE_JUMP.get()) return;

        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        Optional<Holder.Reference<Enchantment>> doubleJumpOpt = getEnchantmentHolder(player, ModEnchantments.DOUBLE_JUMP);

        if (doubleJumpOpt.isPresent()) {
            // Only the boots slot is read.
            int doubleJumpLevel = EnchantmentHelper.getItemEnchantmentLevel(doubleJumpOpt.get(), boots);

            if (doubleJumpLevel > 0) {
                UUID playerId = player.getUUID();
                // Defaulting to true makes the first airborne tick of a player not yet seen count
                // as leaving the ground.
                boolean wasOnGround = PLAYER_WAS_ON_GROUND.getOrDefault(playerId, true);
                boolean isOnGround = player.onGround();

                // Leaving the ground resets the flag, so each jump from the ground earns one
                // boost.
                if (wasOnGround && !isOnGround) {
                    PLAYER_DOUBLE_JUMP_USED.put(playerId, false);
                }

                // Standing on the ground also keeps the flag cleared.
                if (isOnGround) {
                    PLAYER_DOUBLE_JUMP_USED.put(playerId, false);
                }

                // Fires once per airborne stretch, when the player crouches and vertical speed is
                // below 0.1, that is near the top of the jump or while falling.
                if (!isOnGround && player.isCrouching() && !PLAYER_DOUBLE_JUMP_USED.getOrDefault(playerId, false) && player.getDeltaMovement().y < 0.1) {
                    Vec3 currentMovement = player.getDeltaMovement();

                    if (ModConfig.ENABLE_PARTICLE_EFFECTS.get()) {
                        // Particles are emitted just below the feet, and the helper also burns
                        // entities underneath.
                        spawnRocketParticles((ServerLevel) player.level(), player, 2);
                    }
                    double jumpBoostPower = player.getJumpBoostPower();
                    double strengthPerLevel = ModConfig.DOUBLE_JUMP_STRENGTH_PER_LEVEL.get();
                    // Jump Boost's contribution plus level times the configured strength; with no
                    // Jump Boost, level 2 and 0.5 per level give an upward speed of 1.0.
                    double jumpStrength = jumpBoostPower + (doubleJumpLevel * strengthPerLevel);

                    // Horizontal motion is kept; only the vertical component is replaced.
                    Vec3 newMovement = new Vec3(currentMovement.x(), jumpStrength, currentMovement.z());
                    player.setDeltaMovement(newMovement);

                    if (player instanceof ServerPlayer serverPlayer) {
                        // Player movement is driven by the client, so a velocity set on the server
                        // reaches it only through this motion packet.
                        serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(player));
                    }

                    player.hasImpulse = true;

                    // Blocks a second boost until the player lands or leaves the ground again.
                    PLAYER_DOUBLE_JUMP_USED.put(playerId, true);

                    if (ModConfig.ENABLE_SOUND_EFFECTS.get() && player.level() instanceof ServerLevel serverLevel) {
                        serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                                SoundEvents.ENDER_DRAGON_FLAP, SoundSource.PLAYERS, 0.5f, 1.5f);
                    }
                }

                // Saved every tick the boots are worn so the next tick can detect takeoff.
                PLAYER_WAS_ON_GROUND.put(playerId, isOnGround);
            }
        }
    }

    /**
     * The count grows with the ticks argument: 6 + ticks / 2 gives 7 for the value 2 used by
     * double jump. Each iteration places flame and smoke at a random offset of up to 0.15 blocks
     * on x and z, 0.6 below the player, plus a cloud about 30% of the time.
     */
    private static void spawnRocketParticles(ServerLevel level, Player player, int ticks) {
        RandomSource random = level.getRandom();
        double baseX = player.getX();
        double baseY = player.getY() - 0.6;
        double baseZ = player.getZ();

        int count = 6 + (ticks / 2);
        for (int i = 0; i < count; i++) {
            double offsetX = (random.nextDouble() - 0.5) * 0.3;
            double offsetZ = (random.nextDouble() - 0.5) * 0.3;

            double motionX = offsetX * 0.2 + random.nextGaussian() * 0.02;
            // Downward value between -1.0 and -1.5; smoke and clouds get scaled-down copies of it.
            double motionY = -1.0 - random.nextDouble() * 0.5;
            double motionZ = offsetZ * 0.2 + random.nextGaussian() * 0.02;

            level.sendParticles(ParticleTypes.FLAME,
                    baseX + offsetX, baseY, baseZ + offsetZ,
                    1,
                    motionX, motionY, motionZ,
                    0.0);

            level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                    baseX + offsetX, baseY, baseZ + offsetZ,
                    1,
                    motionX, motionY * 0.6, motionZ,
                    0.0);

            if (random.nextFloat() < 0.3) {
                level.sendParticles(ParticleTypes.CLOUD,
                        baseX + offsetX, baseY, baseZ + offsetZ,
                        1,
                        motionX * 0.5, motionY * 0.5, motionZ * 0.5,
                        0.0);
            }

            // Called inside the loop, so entities below are burned once per particle iteration,
            // seven times for one double jump.
            burnEntitiesBelow((ServerPlayer) player, 10);
        }
    }


    /**
     * Targets every living entity except the player inside a 1 × 3 × 1 box that reaches three
     * blocks down from the feet.
     */
    private static void burnEntitiesBelow(ServerPlayer player, int strength) {
        Level level = player.level();
        AABB flameAABB = new AABB(
                player.getX() - 0.5, player.getY() - 3.0, player.getZ() - 0.5,
                player.getX() + 0.5, player.getY() - 0.0, player.getZ() + 0.5
        );

        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, flameAABB,
                e -> e != player)) {
            // Sets 40 ticks of fire and then deals the strength as fire damage.
            target.setRemainingFireTicks(20 * 2);
            target.hurt(level.damageSources().onFire(), strength);
        }
    }

    /**
     * Grants night vision while a Stellar Guidance item is in the main hand during night.
     */
    private void handleStellarGuidance(Player player) {
        ItemStack mainHand = player.getMainHandItem();
        Optional<Holder.Reference<Enchantment>> stellarGuidanceOpt = getEnchantmentHolder(player,STELLAR_GUIDANCE);

        if (stellarGuidanceOpt.isPresent()) {
            int stellarLevel = EnchantmentHelper.getItemEnchantmentLevel(stellarGuidanceOpt.get(), mainHand);
            
            if (stellarLevel > 0) {
                // Day time keeps counting across days, so it is reduced modulo one day; 37000
                // becomes 13000, which counts as night.
                long timeOfDay = player.level().getDayTime() % 24000L;
                boolean isNightTime = timeOfDay >= 13000 && timeOfDay <= 23000;
                
                if (isNightTime) {
                    // 280 ticks with ambient and particles off, reapplied on every night tick
                    // while the item is held.
                    player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 280, 0, false, false));
                }
            }
        }
    }

    /**
     * Heals a player wearing a Nature's Breath helmet while under water, faster once the
     * underwater time reaches 200.
     */
    private void handleNaturesBreath(Player player) {
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);

        Optional<Holder.Reference<Enchantment>> naturesBreathOpt = getEnchantmentHolder(player, NATURES_BREATH);
        if (naturesBreathOpt.isPresent()) {
            int naturesBreathLevel = EnchantmentHelper.getItemEnchantmentLevel(naturesBreathOpt.get(), helmet);
            // Underwater time is read from EnchantmentUtils even when the helmet is not enchanted.
            int underwaterTime = EnchantmentUtils.getUnderwaterTime(player);
            if (naturesBreathLevel > 0 && player.isUnderWater()) {

                float maxHealth = player.getMaxHealth();        
                float healAmount;
                if (underwaterTime < 200) {
                    // Example: 20 max health at level 3 gives 0.03 here and 0.06 in the later
                    // branch; both are capped at 2.
                    healAmount = Math.min(maxHealth * naturesBreathLevel * 0.0005f, 2.0f);
                } else {
                    healAmount = Math.min(maxHealth * naturesBreathLevel * 0.001f, 2.0f);
                }

                if (healAmount > 0) {
                    // The amount is treated as a per-second rate and split over 20 ticks, so 0.03
                    // heals 0.0015 per tick.
                    player.heal(healAmount / 20.0f);
                }
            }
        }
    }

    private void handleSoulRot(Player player) {
        List<ItemStack> armor = List.of(
                player.getItemBySlot(EquipmentSlot.HEAD),
                player.getItemBySlot(EquipmentSlot.CHEST),
                player.getItemBySlot(EquipmentSlot.LEGS),
                player.getItemBySlot(EquipmentSlot.FEET)
        );

        // Curse levels from all four pieces are summed, so the drain grows with every cursed
        // piece.
        int totalSoulRotLevel = 0;

        Optional<Holder.Reference<Enchantment>> soulRotOpt = getEnchantmentHolder(player, CURSE_OF_SOUL_ROT);
        if (soulRotOpt.isPresent()) {
            for (ItemStack armorPiece : armor) {
                if (hasEnchantment(armorPiece, soulRotOpt.get())) {
                    totalSoulRotLevel += EnchantmentHelper.getItemEnchantmentLevel(soulRotOpt.get(), armorPiece);
                }
            }
        }

        if (totalSoulRotLevel > 0) {
            // Once a second, 0.1 health per summed level is drained; a total of 3 costs 0.3 per
            // second and never takes health below 1.
            if (player.tickCount % 20 == 0) {
                float healthDrain = totalSoulRotLevel * 0.1f;
                float currentHealth = player.getHealth();
                player.setHealth(Math.max(1.0f, currentHealth - healthDrain));
            }

            if (player.getHealth() < 10.0f) {
                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 2, 0, false, false));
            }
        }
    }

    /**
     * The curse is read from the chestplate only.
     */
    private void handleGluttony(Player player) {
        ItemStack chestplate = player.getItemBySlot(EquipmentSlot.CHEST);

        Optional<Holder.Reference<Enchantment>> gluttonyOpt = getEnchantmentHolder(player, CURSE_OF_GLUTTONY);
        if (gluttonyOpt.isPresent()) {
            int gluttonyLevel = EnchantmentHelper.getItemEnchantmentLevel(gluttonyOpt.get(), chestplate);
            if (gluttonyLevel > 0) {
                if (player.tickCount % 100 == 0) {
                    player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 200, 0));
                }

                // One food point is removed every 600 / level ticks: 600 at level 1 and 200 at
                // level 3; integer division rounds the interval down.
                if (player.tickCount % (600 / gluttonyLevel) == 0) {
                    // Food never goes below zero.
                    player.getFoodData().setFoodLevel(Math.max(0, player.getFoodData().getFoodLevel() - 1));
                }
            }
        }
    }

    private void handleConcealment(Player player) {
        ItemStack mainHand = player.getMainHandItem();

        Optional<Holder.Reference<Enchantment>> concealmentOpt = getEnchantmentHolder(player, CONCEALMENT);
        if (concealmentOpt.isPresent()) {
            int concealmentLevel = EnchantmentHelper.getItemEnchantmentLevel(concealmentOpt.get(), mainHand);
            // Invisibility lasts 40 ticks and is renewed each crouching tick, so it ends up to two
            // seconds after the player stands.
            if (concealmentLevel > 0 && player.isCrouching()) {
                player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 40, 0, false, false));

                if (concealmentLevel >= 2) {
                    player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0, false, false));
                }
            }
        }
    }

    /**
     * Fixed 15% rolls and flat values, independent of the config used in handleArmorEnchantments.
     * Each proc also hits the attacker with thorns damage caused by the player: the level for the
     * two thorns enchantments and twice the level for Thorned Penance (not against thorns damage).
     */
    private void handleDefensiveEnchantments(Player player, LivingEntity attacker, LivingIncomingDamageEvent event) {
        // Same head-to-feet armor order as in the other armor handler; each piece rolls on its
        // own.
        List<ItemStack> armor = List.of(
                player.getItemBySlot(EquipmentSlot.HEAD),
                player.getItemBySlot(EquipmentSlot.CHEST),
                player.getItemBySlot(EquipmentSlot.LEGS),
                player.getItemBySlot(EquipmentSlot.FEET)
        );

        // 霜刺甲
        Optional<Holder.Reference<Enchantment>> frostThornsOpt = getEnchantmentHolder(player, FROST_THORNS);
        if (frostThornsOpt.isPresent()) {
            for (ItemStack armorPiece : armor) {
                if (hasEnchantment(armorPiece, frostThornsOpt.get())) {
                    int frostThornsLevel = EnchantmentHelper.getItemEnchantmentLevel(frostThornsOpt.get(), armorPiece);
                    // A fixed 15% roll per enchanted piece.
                    if (frostThornsLevel > 0 && RANDOM.nextFloat() < 0.15f) {
                        // Level 2 gives (1 + 2) × 20 = 60 ticks, with amplifier level minus one.
                        int duration = (1 + frostThornsLevel) * 20;
                        attacker.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration, frostThornsLevel - 1));
                        // The retaliation is itself thorns damage from the player, so it reaches
                        // the attacker's incoming-damage handlers like any other hit.
                        attacker.hurt(player.damageSources().thorns(player), frostThornsLevel);
                    }
                }
            }
        }

        // 击退荆棘
        Optional<Holder.Reference<Enchantment>> knockbackThornsOpt = getEnchantmentHolder(player, KNOCKBACK_THORNS);
        if (knockbackThornsOpt.isPresent()) {
            for (ItemStack armorPiece : armor) {
                if (hasEnchantment(armorPiece, knockbackThornsOpt.get())) {
                    int knockbackThornsLevel = EnchantmentHelper.getItemEnchantmentLevel(knockbackThornsOpt.get(), armorPiece);
                    if (knockbackThornsLevel > 0 && RANDOM.nextFloat() < 0.15f) {
                        Vec3 knockbackDirection = attacker.position().subtract(player.position()).normalize();
                        // Fixed strength of 0.5 per level, pushed away from the player as in
                        // handleArmorEnchantments.
                        attacker.knockback(knockbackThornsLevel * 0.5f,
                                -knockbackDirection.x, -knockbackDirection.z);
                        attacker.hurt(player.damageSources().thorns(player), knockbackThornsLevel);
                    }
                }
            }
        }

        // 棘刺忏悔
        Optional<Holder.Reference<Enchantment>> thornedPenanceOpt = getEnchantmentHolder(player, THORNED_PENANCE);
        if (thornedPenanceOpt.isPresent()) {
            for (ItemStack armorPiece : armor) {
                if (hasEnchantment(armorPiece, thornedPenanceOpt.get())) {
                    int thornedPenanceLevel = EnchantmentHelper.getItemEnchantmentLevel(thornedPenanceOpt.get(), armorPiece);
                    if (thornedPenanceLevel > 0) {
                        float damageMultiplier = 1.0f + 0.1f * thornedPenanceLevel;
                        // Compounds per piece; two level-1 pieces make a hit 1.1 × 1.1 = 1.21
                        // times larger.
                        event.setAmount(event.getAmount() * damageMultiplier);
                        // Thorns damage is not thorned back, else two wearers thorn each other without end.
                        if (!event.getSource().is(DamageTypes.THORNS)) {
                            // Retaliation is twice the level, e.g. 6 damage at level 3.
                            attacker.hurt(player.damageSources().thorns(player), thornedPenanceLevel * 2.0f);
                        }
                    }
                }
            }
        }
    }

    // 辅助方法
    private boolean isBackstab(LivingEntity attacker, LivingEntity target) {
        Vec3 attackerLook = attacker.getLookAngle();
        Vec3 targetLook = target.getLookAngle();
        double angle = Math.acos(attackerLook.dot(targetLook)) * 180.0 / Math.PI;
        return angle <= 120.0;
    }

    /**
     * Only the Ender Dragon and the Wither count, and backstab and book drops both rely on this
     * split.
     */
    private boolean isBoss(LivingEntity entity) {
        return entity instanceof net.minecraft.world.entity.boss.enderdragon.EnderDragon ||
                entity instanceof net.minecraft.world.entity.boss.wither.WitherBoss;
    }

    /**
     * Only the Warden and its subclasses qualify.
     */
    private boolean isSculkMob(LivingEntity entity) {
        return entity instanceof net.minecraft.world.entity.monster.warden.Warden;
    }

    /**
     * MobCategory.isFriendly is true for every category except MONSTER, and players belong to such
     * a category, so they are excluded explicitly.
     */
    private boolean isFriendlyMob(LivingEntity entity) {
        return entity.getType().getCategory().isFriendly() && !(entity instanceof Player);
    }

    /**
     * instanceof also matches subclasses, so entities extending Zombie count as well.
     */
    private boolean isUndeadMob(LivingEntity entity) {
        return entity instanceof net.minecraft.world.entity.monster.Zombie ||
                entity instanceof net.minecraft.world.entity.monster.Skeleton ||
                entity instanceof net.minecraft.world.entity.monster.WitherSkeleton ||
                entity instanceof net.minecraft.world.entity.monster.Stray;
    }

    private boolean isNegativeEffect(MobEffect effect) {
        return !effect.isBeneficial();
    }

    /**
     * Picks one effect by weighted roll, each lasting 200 ticks.
     */
    private void applyRandomNegativeEffect(Player player) {
        MobEffectInstance[] negativeEffects = {
                new MobEffectInstance(MobEffects.WITHER, 200, 1),
                new MobEffectInstance(MobEffects.CONFUSION, 200, 0),
                new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 200, 0),
                new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200, 1),
                new MobEffectInstance(MobEffects.HUNGER, 200, 2),
                new MobEffectInstance(MobEffects.BLINDNESS, 200, 0)
        };

        // Weights sum to 1, giving cumulative thresholds 0.1, 0.2, 0.5, 0.8, 0.9 and 1.0; a roll
        // of 0.45 lands in the third slot and applies Mining Fatigue.
        float[] chances = {0.10f, 0.10f, 0.30f, 0.30f, 0.10f, 0.10f};
        float cumulativeChance = 0.0f;

        float randomValue = RANDOM.nextFloat();

        for (int i = 0; i < chances.length; i++) {
            cumulativeChance += chances[i];
            if (randomValue <= cumulativeChance) {
                player.addEffect(negativeEffects[i]);
                break;
            }
        }
    }

    /**
     * Each of the three buffs has an equal one-in-three chance.
     */
    private void applyRandomPositiveEffect(Player player) {
        MobEffectInstance[] positiveEffects = {
                new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 0),
                new MobEffectInstance(MobEffects.DAMAGE_BOOST, 200, 0),
                new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 200, 0)
        };

        // nextInt(length) yields an index from 0 to 2.
        player.addEffect(positiveEffects[RANDOM.nextInt(positiveEffects.length)]);
    }

    private void handleDisarmEffects(LivingEntity player, LivingEntity target, int disarmLevel) {

        // Weapon chance is 20% per level, certain from level 5.
        float disarmChance = disarmLevel * 0.2f;
        if (RANDOM.nextFloat() < disarmChance) {
            ItemStack mainHandItem = target.getMainHandItem();
            if (!mainHandItem.isEmpty()) {
                // The slot is emptied and a copy is dropped 0.5 blocks above the entity.
                ItemStack droppedWeapon = mainHandItem.copy();
                target.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                target.spawnAtLocation(droppedWeapon, 0.5f);

            }
        }

        // A separate head roll at 5% per level.
        float headChance = disarmLevel * 0.05f;
        if (RANDOM.nextFloat() < headChance) {
            ItemStack headItem = target.getItemBySlot(EquipmentSlot.HEAD);
            if (!headItem.isEmpty()) {
                ItemStack droppedHead = headItem.copy();
                target.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
                target.spawnAtLocation(droppedHead, 0.5f);

            } else {
                // With an empty helmet slot the entity's own head from EnchantmentUtils is dropped
                // instead, and nothing drops when that comes back empty.
                ItemStack entityHead = EnchantmentUtils.getEntityHead(target);
                if (!entityHead.isEmpty()) {
                    target.spawnAtLocation(entityHead, 0.5f);
                }
            }
        }
    }


    /**
     * Registers projectiles for steering when they join a server level with a player owner; the
     * level is read from the shooter's main hand at that moment.
     */
    @SubscribeEvent
    public void onProjectileSpawn(EntityJoinLevelEvent event) {
        // 检查是否为发射物
        if (event.getEntity() instanceof Projectile projectile && !event.getLevel().isClientSide()) {
            // 检查发射物的发射者
            if (projectile.getOwner() instanceof Player player) {
                ItemStack weapon = player.getMainHandItem();
                // 检查玩家使用的武器是否有星导附魔
                if (player.level() instanceof ServerLevel serverLevel) {
                    Registry<Enchantment> enchRegistry = serverLevel.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
                    Optional<Holder.Reference<Enchantment>> stellarOpt = enchRegistry.getHolder(ModEnchantments.STELLAR_GUIDANCE);
                    
                    if (stellarOpt.isPresent()) {
                        int stellarLevel = EnchantmentHelper.getItemEnchantmentLevel(stellarOpt.get(), weapon);
                        if (stellarLevel > 0) {
                            // 标记此发射物为星导跟踪的投射物
                            STELLAR_PROJECTILES.put(projectile.getUUID(), stellarLevel);
                        }
                    }
                }
            }
        }
    }

    // 服务器Tick事件处理
    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // Skips the per-level walk when nothing is being tracked.
        if (STELLAR_PROJECTILES.isEmpty()) return;

        event.getServer().getAllLevels().forEach(level -> {
            // Each level runs its own removeIf pass over the shared map; an entry is dropped only
            // when no level holds the projectile.
            STELLAR_PROJECTILES.entrySet().removeIf(entry -> {
                UUID projectileId = entry.getKey();
                int stellarLevel = entry.getValue();

                // Looks the UUID up in the level of this pass only.
                Entity entity = level.getEntity(projectileId);
                if (entity instanceof Projectile projectile) {
                    // A projectile is present in only one level, so it is steered once per tick,
                    // during that level's pass.
                    handleStellarProjectileTracking(projectile, stellarLevel);
                    return false; // 保留在地图中
                }
                // Before dropping an entry, every level is checked, so a projectile in a level
                // whose pass has not yet run is kept. Example: with a projectile in the Nether,
                // the Overworld pass misses it but finds it here and keeps it, and the Nether pass
                // steers it.
                for (ServerLevel other : event.getServer().getAllLevels()) {
                    if (other.getEntity(projectileId) instanceof Projectile) return false;
                }

                return true; // 从地图中移除
            });
        });
    }

    // 星导跟踪逻辑（服务器端权威）
    private void handleStellarProjectileTracking(Projectile projectile, int stellarLevel) {
        // Steering is decided only on the server, which then syncs the motion.
        if (projectile.level().isClientSide) return;

        // 跟踪范围随等级增加
        double trackingRange = Math.max(8.0, stellarLevel * 8.0); // I=8格, II=16, III=24

        // 寻找最佳目标
        Level level = projectile.level();
        // Inflating the box gives a cube of the range on each side, not a sphere. Dead entities,
        // the owner and entities immune to this projectile's damage are left out, though other
        // players remain candidates.
        List<LivingEntity> candidates = level.getEntitiesOfClass(LivingEntity.class,
                projectile.getBoundingBox().inflate(trackingRange),
                e -> e.isAlive() && e != projectile.getOwner() && !isRangedImmune(e, projectile)
        );

        if (candidates.isEmpty()) return;

        // 选择最佳目标 - 综合距离和优先级
        LivingEntity best = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        for (LivingEntity e : candidates) {
            double dist = projectile.distanceTo(e);
            double prio = getTargetPriority(e);
            // Priority dominates because the smallest priority gap of 10 is worth 10000 points; a
            // zombie 20 blocks away scores 79980 and beats a cow 2 blocks away at 69998, and
            // distance only decides within a category.
            double score = prio * 1000.0 - dist; // 优先级权重更高

            if (score > bestScore) {
                bestScore = score;
                best = e;
            }
        }

        if (best == null) return;

        // 跟踪强度随等级增加
        double trackingStrength = 0.4 + 0.15 * stellarLevel; // I=0.55, II=0.70, III=0.85
        // Caps the blend from level 4 on, where 0.4 + 0.6 would reach 1.0.
        trackingStrength = Math.min(trackingStrength, 0.95);

        // 计算目标位置和调整方向
        Vec3 targetPos = best.position().add(0, best.getBbHeight() * 0.5, 0);
        Vec3 projPos = projectile.position();
        Vec3 desiredDir = targetPos.subtract(projPos).normalize();

        Vec3 currentVel = projectile.getDeltaMovement();
        // The small floor keeps the later scale from working on a zero speed.
        double speed = Math.max(currentVel.length(), 0.0001);

        // 平滑调整运动方向
        Vec3 newVel = currentVel.scale(1.0 - trackingStrength)
                .add(desiredDir.scale(trackingStrength * speed))
                .normalize()
                .scale(speed);

        projectile.setDeltaMovement(newVel);

        // 确保网络同步
        projectile.hasImpulse = true;
    }

    // 目标优先级评估
    private double getTargetPriority(LivingEntity e) {
        // Players outrank every mob category.
        if (e instanceof Player) return 100.0;

        MobCategory cat = e.getType().getCategory();
        if (cat == MobCategory.MONSTER) return 80.0;
        if (cat == MobCategory.CREATURE || cat == MobCategory.WATER_CREATURE ||
                cat == MobCategory.WATER_AMBIENT) return 70.0;
        if (cat == MobCategory.AXOLOTLS || cat == MobCategory.MISC ||
                cat == MobCategory.AMBIENT) return 50.0;

        // Categories not listed above get the lowest priority.
        return 10.0;
    }

    // 无敌免疫判断
    private boolean isRangedImmune(LivingEntity target, Projectile projectile) {
        Level level = projectile.level();
        Entity owner = projectile.getOwner();

        // 准确重建伤害源
        DamageSource ds;
        if (projectile instanceof net.minecraft.world.entity.projectile.AbstractArrow arrow) {
            ds = level.damageSources().arrow(arrow, owner);
        } else if (projectile instanceof net.minecraft.world.entity.projectile.ThrowableProjectile thrown) {
            ds = level.damageSources().thrown(thrown, owner);
        } else if (projectile instanceof net.minecraft.world.entity.projectile.LargeFireball fb) {
            ds = level.damageSources().fireball(fb, owner);
        } else if (projectile instanceof net.minecraft.world.entity.projectile.SmallFireball sfb) {
            ds = level.damageSources().fireball(sfb, owner);
        } else {
            // A non-living owner, or none, becomes a null attacker in the mob projectile source.
            LivingEntity livingOwner = owner instanceof LivingEntity ? (LivingEntity)owner : null;
            ds = level.damageSources().mobProjectile(projectile, livingOwner);
        }

        // True when the target ignores that source, for example a player in creative mode.
        return target.isInvulnerableTo(ds);
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
            player.getMainHandItem();
            player.getOffhandItem();
        }
    }
    
    @SubscribeEvent
    private void handleRebirthTotem(LivingUseTotemEvent event) {
        ItemStack totem = event.getTotem();
        LivingEntity player = event.getEntity();
        // 检查图腾是否有重生附魔
        if (totem.getItem() == net.minecraft.world.item.Items.TOTEM_OF_UNDYING && player instanceof Player && player.level() instanceof ServerLevel serverLevel) {
            Registry<Enchantment> enchRegistry = serverLevel.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            Optional<Holder.Reference<Enchantment>> rebirthOpt = enchRegistry.getHolder(ModEnchantments.REBIRTH);
            if (rebirthOpt.isPresent()) {
                int rebirthLevel = EnchantmentHelper.getItemEnchantmentLevel(rebirthOpt.get(), totem);
                if (rebirthLevel > 0) {
                    EnchantmentUtils.handleRebirth((Player) player);
                }
            }
        }
    }
    
    @SubscribeEvent
    public void onItemUseFinish(net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.Finish event) {
        // 检查事件实体是否为玩家且在服务器端
        if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
            ItemStack item = event.getItem();
            // Food properties are null for items that cannot be eaten.
            if (item.getFoodProperties(player) != null) { // 检查物品是否可食用
                ItemStack chestplate = player.getItemBySlot(EquipmentSlot.CHEST);
                // 检查玩家胸甲是否有贪食诅咒
                if (player.level() instanceof ServerLevel serverLevel) {
                    Registry<Enchantment> enchRegistry = serverLevel.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
                    Optional<Holder.Reference<Enchantment>> gluttonyOpt = enchRegistry.getHolder(ModEnchantments.CURSE_OF_GLUTTONY);
                    if (gluttonyOpt.isPresent()) {
                        int gluttonyLevel = EnchantmentHelper.getItemEnchantmentLevel(gluttonyOpt.get(), chestplate);
                        if (gluttonyLevel > 0) {
                            // 吃完后施加饥饿状态，持续时间基于诅咒等级
                            player.addEffect(new MobEffectInstance(MobEffects.HUNGER, 400 + gluttonyLevel * 200, Math.min(gluttonyLevel - 1, 2)));
                            // 同时施加移动减慢效果
                            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200 + gluttonyLevel * 100, 0));
                        }
                    }
                }
            }
        }
    }

    private void handleBossDrops(LivingEntity target, LivingDeathEvent event) {
        // Drops are created only on the server.
        if (target.level().isClientSide()) return;

        // 末影龙/凋灵掉落灵魂虹吸I（5%几率）
        if ((target instanceof net.minecraft.world.entity.boss.enderdragon.EnderDragon || 
             target instanceof net.minecraft.world.entity.boss.wither.WitherBoss) && 
            RANDOM.nextFloat() < 0.05f) {
            dropSoulSiphonBook(target);
        }

        // 其他生物掉落逻辑（仅限玩家击杀）
        if (event.getSource().getEntity() instanceof Player) {
            handleOtherMobDrops(target);
        }
    }

    private void dropSoulSiphonBook(LivingEntity entity) {
        if (entity.level() instanceof ServerLevel serverLevel) {
            try {
                // 创建附魔书物品
                ItemStack enchantedBook = new ItemStack(Items.ENCHANTED_BOOK);
                // 获取灵魂虹吸I附魔
                Registry<Enchantment> enchantmentRegistry = serverLevel.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
                ResourceKey<Enchantment> soulSiphonKey = ResourceKey.create(
                    Registries.ENCHANTMENT,
                    ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "soul_siphon")
                );
                Optional<Holder.Reference<Enchantment>> soulSiphonHolder = enchantmentRegistry.getHolder(soulSiphonKey);
                if (soulSiphonHolder.isPresent()) {
                    // 添加附魔到附魔书
                    ItemEnchantments.Mutable storedEnchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                    // Books keep their enchantments in STORED_ENCHANTMENTS, so the level-1 entry
                    // goes there rather than into ENCHANTMENTS.
                    storedEnchantments.set(soulSiphonHolder.get(), 1);
                    enchantedBook.set(DataComponents.STORED_ENCHANTMENTS, storedEnchantments.toImmutable());

                    // 在实体位置生成附魔书
                    entity.spawnAtLocation(enchantedBook);

                    // 通知附近玩家
                    for (ServerPlayer player : serverLevel.getPlayers(p ->
                            p.distanceToSqr(entity.position()) < 64 * 64)) {
                        player.sendSystemMessage(
                                Component.translatable("enchantment.xiyus_enchanted_book.soul_siphon_drop")
                        );
                    }
                }
            } catch (Exception e) {
                System.err.println("Error dropping Soul Siphon book: " + e.getMessage());
            }
        }
    }

    /**
     * Each roll is independent and the three sets of types share no class, so one death gives at
     * most one of these books.
     */
    private void handleOtherMobDrops(LivingEntity target) {
        // 苦力怕掉落艺术即爆炸（12%几率）
        if (target instanceof Creeper && RANDOM.nextFloat() < 0.12f) {
            dropEnchantedBook(target, "art_is_explosion");
        }

        // 幻翼/潜影贝掉落背刺（8%几率）
        if ((target instanceof Phantom || target instanceof Shulker) && RANDOM.nextFloat() < 0.08f) {
            dropEnchantedBook(target, "backstab");
        }

        // 僵尸掉落击退荆棘（5%几率）
        if (target instanceof net.minecraft.world.entity.monster.Zombie && RANDOM.nextFloat() < 0.05f) {
            dropEnchantedBook(target, "knockback_thorns");
        }
    }

    /**
     * Name is a path in the mod namespace; when no enchantment is registered under it, nothing
     * drops and no message is sent.
     */
    public static void dropEnchantedBook(LivingEntity entity, String enchantmentName) {
        if (entity.level() instanceof ServerLevel serverLevel) {
            try {
                // 创建附魔书物品
                ItemStack enchantedBook = new ItemStack(Items.ENCHANTED_BOOK);
                // 获取指定附魔
                Registry<Enchantment> enchantmentRegistry = serverLevel.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
                ResourceKey<Enchantment> enchantmentKey = ResourceKey.create(
                    Registries.ENCHANTMENT,
                    ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", enchantmentName)
                );
                Optional<Holder.Reference<Enchantment>> enchantmentHolder = enchantmentRegistry.getHolder(enchantmentKey);
                if (enchantmentHolder.isPresent()) {
                    // 添加附魔到附魔书
                    ItemEnchantments.Mutable storedEnchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                    storedEnchantments.set(enchantmentHolder.get(), 1);
                    enchantedBook.set(DataComponents.STORED_ENCHANTMENTS, storedEnchantments.toImmutable());

                    // 在实体位置生成附魔书
                    entity.spawnAtLocation(enchantedBook);

                    // 通知附近玩家
                    for (ServerPlayer player : serverLevel.getPlayers(p ->
                            p.distanceToSqr(entity.position()) < 32 * 32)) {
                        player.sendSystemMessage(
                                Component.translatable("message.xiyus_enchanted_book.rare_drop", enchantmentName.translateEscapes())
                        );
                    }
                }
            } catch (Exception e) {
                // Failures are printed with the enchantment name and otherwise ignored.
                System.err.println("Error dropping enchanted book " + enchantmentName + ": " + e.getMessage());
            }
        }
    }
}
