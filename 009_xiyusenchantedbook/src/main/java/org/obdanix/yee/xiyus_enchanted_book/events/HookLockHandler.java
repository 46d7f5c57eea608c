/*
 * Implements the effects of several custom enchantments as static event handlers. Each handler
 * looks up its enchantment in the level's registry by resource location, reads a level from an
 * item or from the entity's equipment, and does nothing when the entry is missing or the level is
 * zero. A few handlers keep state between events. landedHooks is written on every hook tick and
 * read on a right-click with a rod. blockStates is filled when lava is turned to obsidian,
 * advanced once per server tick, and trimmed on logout. cooldownMap and per-player persistent data
 * hold per-player timers and counters.
 */
package org.obdanix.yee.xiyus_enchanted_book.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.fluids.FluidType;

@EventBusSubscriber
public class HookLockHandler {

    /**
     * Resolves the enchantment through the registry access of the player's current level. The
     * Optional is empty when no enchantment is registered under that location. registryOrThrow
     * throws only if the enchantment registry itself is absent.
     */
    public static Optional<Holder.Reference<Enchantment>> getEnchantmentHolder(Player player, ResourceLocation enchantmentLocation) {
        // 通过注册表访问注册的附魔
        return player.level().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, enchantmentLocation));
    }

    // 存储钓鱼挂钩着陆状态
    private static final Map<UUID, Boolean> landedHooks = new ConcurrentHashMap<>();

    /**
     * Runs after every entity tick and refreshes a hook's entry each time, so the map always holds
     * that hook's state from its latest tick. A hook counts as landed when it rests on the ground
     * and is not attached to an entity. Hooks whose owner lacks the enchantment are removed, so
     * the right-click handler never pulls toward them.
     */
    @SubscribeEvent
    public static void onHookUpdate(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof FishingHook hook) {
            if (hasHookLockEnchantment(hook)) {
                // 更新着陆状态
                boolean isLanded = hook.onGround() && hook.getHookedIn() == null;
                // Overwriting the entry every tick means a hook that gets lifted or hooks an
                // entity is marked false again on its next tick.
                landedHooks.put(hook.getUUID(), isLanded);
            } else {
                landedHooks.remove(hook.getUUID());
            }
        }
    }

    /**
     * On a right-click with a rod in the main hand while a hook is out, a landed hook launches the
     * player straight toward it at level × 1.2 blocks per tick. Example: level 2, hook 3 blocks
     * east on the same height: dx = 3, distance = 3, so the velocity becomes (2.4, 0, 0).
     */
    @SubscribeEvent
    public static void onReelIn(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();

        // 确保主手持鱼竿且有钓鱼挂钩
        if (player.getMainHandItem().getItem() instanceof FishingRodItem && player.fishing != null) {
            FishingHook hook = player.fishing;
            UUID hookId = hook.getUUID();

            // 检查挂钩是否着陆且带有锁勾附魔
            if (landedHooks.getOrDefault(hookId, false)) {
                // 计算水平和垂直距离
                double dx = hook.getX() - player.getX();
                // Because the vertical offset is part of the direction, a hook resting above the
                // player lifts them, and one below pulls them down.
                double dy = hook.getY() - player.getY(); // 包含垂直距离
                double dz = hook.getZ() - player.getZ();
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz); // 三维距离

                // 获取附魔等级
                Optional<Holder.Reference<Enchantment>> hookLockHolderOpt = getEnchantmentHolder(player, EnchantmentEventHandler.HOOKLOCK);

                // The map entry is removed after this block even when the enchantment is not
                // resolved or the level is zero. If the hook still exists, onHookUpdate writes the
                // entry again on its next tick.
                if (hookLockHolderOpt.isPresent()) {
                    Holder<Enchantment> hookLockHolder = hookLockHolderOpt.get();
                    int hooklocklevel = player.getMainHandItem().getEnchantmentLevel(hookLockHolder.getDelegate());

                    // A zero distance would divide by zero in the direction below, so a hook at
                    // the player's exact position produces no pull.
                    if (distance > 0 && hooklocklevel > 0) {
                        // 根据等级调整拉力
                        double power = hooklocklevel * 1.2; // 增强拉力
                        player.setDeltaMovement(dx / distance * power, dy / distance * power, dz / distance * power);

                        // 同步运动
                        if (player instanceof ServerPlayer serverPlayer) {
                            // The motion packet goes straight to this player's client so the
                            // launch appears at once. hurtMarked also flags the velocity for the
                            // regular sync.
                            serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(player));
                        }
                        player.hurtMarked = true;
                    }
                }

                // 移除已处理的挂钩
                landedHooks.remove(hookId);
            }
        }
    }

    /**
     * Checks the owner's current main-hand item, not the rod that cast the hook. Switching items
     * therefore changes the result on the next tick.
     */
    private static boolean hasHookLockEnchantment(FishingHook hook) {
        if (hook.getOwner() instanceof Player player) {
            Optional<Holder.Reference<Enchantment>> hooklock = getEnchantmentHolder(player, EnchantmentEventHandler.HOOKLOCK);
            return player.getMainHandItem().getEnchantmentLevel(hooklock.get()) > 0;
        }
        return false;
    }

    private static final ResourceLocation CASTING_ROD_LOCATION = ResourceLocation.tryBuild(
            "xiyus_enchanted_book", "casting_rod");

    /**
     * Runs every tick for every player-owned hook, and only while the owner holds an enchanted rod
     * in the main hand. The boost is applied again on each tick of flight, so it compounds until
     * the clamp stops it. Example, level 1 (×1.5): x velocity 0.8 → 1.2 → 1.8 → 2.7 → 3.0
     * (capped).
     */
    @SubscribeEvent
    public static void onCastingRodHookUpdate(EntityTickEvent.Post event) {
        // 检查实体是否是鱼钩，并且是由玩家抛出
        if (!(event.getEntity() instanceof FishingHook hook) || !(hook.getOwner() instanceof Player player)) {
            return;
        }

        // 获取玩家手持的物品
        ItemStack rod = player.getMainHandItem();
        // Only the main hand is checked. A rod held in the off hand gets no boost.
        if (!(rod.getItem() instanceof FishingRodItem)) {
            return; // 不是鱼竿，直接返回
        }

        // 使用自定义的获取附魔方法
        Optional<Holder.Reference<Enchantment>> castingRod = getEnchantmentHolder(player, CASTING_ROD_LOCATION);

        if (!castingRod.isPresent()) {
            return;
        }
        // 获取鱼竿上的附魔等级
        int level = rod.getEnchantmentLevel(castingRod.get().getDelegate());
        if (level <= 0) {
            return; // 如果没有此附魔，返回
        }

        // 计算最大抛竿距离
        int maxLineLength = 32;  // 原版鱼线长度：鱼钩离玩家超过 32 格即断线

        // 获取当前玩家和鱼钩的距离
        double distanceToPlayer = hook.distanceTo(player);

        // 增加抛竿力度（可调整增益倍数）
        double boostMultiplier = 1.0 + (0.5 * level);  // 每个附魔等级增加50%的抛竿力度

        // 增加速度限制，避免过度增速
        double maxXZVelocity = 3.0;  // 设置 XZ 方向的最大速度
        // These caps bound the compounding growth. Horizontal axes are capped separately, so a
        // diagonal cast can reach about 4.24 combined horizontal speed.
        double maxYVelocity = 1.5;   // 设置 Y 轴方向的最大速度

        // 在抛出时增大抛竿力度
        if (hook.getHookedIn() == null && !hook.onGround() && distanceToPlayer <= maxLineLength) {
            // 增加抛出力度的因素
            Vec3 currentMotion = hook.getDeltaMovement();
            // This branch needs the hook to be airborne, unattached and within 32 blocks. A
            // grounded hook within range matches no branch and is left alone. An unattached hook
            // beyond 32 blocks has its velocity scaled by 0.95 each tick instead.
            double newX = currentMotion.x * boostMultiplier;
            double newY = currentMotion.y * boostMultiplier;
            double newZ = currentMotion.z * boostMultiplier;

            // 设置限制，避免抛竿速度过快
            newX = clamp(newX, -maxXZVelocity, maxXZVelocity);
            newY = clamp(newY, -maxYVelocity, maxYVelocity);
            newZ = clamp(newZ, -maxXZVelocity, maxXZVelocity);

            // The clamp is symmetric, so the hook keeps its direction sign on each axis while its
            // magnitude is limited.
            hook.setDeltaMovement(newX, newY, newZ);
        } else if (hook.getHookedIn() != null) {
            // 如果悬挂在实体上，钩子跟随实体移动
            Entity hookedEntity = hook.getHookedIn();
            // A hook attached to an entity copies that entity's motion and is moved 10% of the way
            // toward a point half a block above the entity's feet on each tick. Example: a hook 2
            // blocks east of that point is 1.8 blocks east after one tick.
            hook.setDeltaMovement(hookedEntity.getDeltaMovement());
            hook.setPos(hookedEntity.getX() + (hook.getX() - hookedEntity.getX()) * 0.9,
                    hookedEntity.getY() + 0.5 + (hook.getY() - (hookedEntity.getY() + 0.5)) * 0.9,
                    hookedEntity.getZ() + (hook.getZ() - hookedEntity.getZ()) * 0.9);
        } else if (distanceToPlayer > maxLineLength) {
            // 如果鱼钩距离超过最大范围，逐渐减速
            hook.setDeltaMovement(hook.getDeltaMovement().x * 0.95, hook.getDeltaMovement().y * 0.95, hook.getDeltaMovement().z * 0.95);
        }
    }

    // 限制值在最大和最小之间
    private static double clamp(double value, double min, double max) {
        // Applies the upper bound first and then the lower one, so the result stays within [min,
        // max] when min ≤ max. Example: clamp(4.5, -3, 3) gives 3, and clamp(-4.5, -3, 3) gives
        // -3.
        return Math.max(min, Math.min(max, value));
    }

    private static final ResourceLocation SWIFT_WINGS_LOCATION = ResourceLocation.tryBuild(
            "xiyus_enchanted_book", "swift_wings");

    /**
     * While a player glides with an enchanted elytra in the chest slot, horizontal speed is
     * multiplied up and vertical speed is scaled down. Both effects ramp in over the first 40
     * gliding ticks, and the per-tick change is capped.
     */
    @SubscribeEvent
    public static void onElytraFlight(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // 检查是否正在滑翔
        if (!player.isFallFlying()) {
            // Resetting the counter whenever the player is not gliding makes every new glide start
            // the ramp from zero.
            player.getPersistentData().putInt("swiftWingsTicks", 0);
            return;
        }

        // 获取鞘翅
        ItemStack elytra = player.getItemBySlot(EquipmentSlot.CHEST);
        // Only the chest slot is read, so the enchantment has no effect on any other worn item.
        if (!(elytra.getItem() instanceof ElytraItem)) return;

        // 获取附魔
        Optional<Holder.Reference<Enchantment>> swiftWings = getEnchantmentHolder(player, SWIFT_WINGS_LOCATION);
        if (!swiftWings.isPresent()) return;

        // 获取附魔等级
        int level = elytra.getEnchantmentLevel(swiftWings.get().getDelegate());
        if (level <= 0) return;

        // 效果参数
        double horizontalBoost = 0.07 * level;    // 每级增加7%水平速度
        double maxHorizontal = 1.7;               // 最大170%水平速度
        double effectiveHorizontal = Math.min(1.0 + horizontalBoost, maxHorizontal);

        double fallSlowdown = 0.03 * level;       // 每级减少3%下落速度
        double minFallSpeed = 0.7;                // 最小70%下落速度
        double effectiveFall = Math.max(1.0 - fallSlowdown, minFallSpeed);

        // 计算飞行时间逐步增加效果（蓄力机制）
        int flightTicks = player.getPersistentData().getInt("swiftWingsTicks");
        // The stored counter goes up by one on every gliding tick. The progress below uses the
        // value read before this increment, so the first gliding tick has progress 0.
        player.getPersistentData().putInt("swiftWingsTicks", flightTicks + 1);

        // 从0开始，40tick达到完整效果
        double accelerationProgress = Math.min(flightTicks / 40.0, 1.0);
        // Example: level 2 at counter 20 gives progress 0.5. The horizontal factor is 1 + 0.14 ×
        // 0.5 = 1.07 and the vertical factor is 1 − 0.06 × 0.5 = 0.97. From counter 40 onward the
        // full factors apply.
        double currentHorizontal = 1.0 + (horizontalBoost * accelerationProgress);
        double currentFall = 1.0 - (fallSlowdown * accelerationProgress);

        // 获取当前速度并限制最大增量
        Vec3 currentMotion = player.getDeltaMovement();
        double newX = currentMotion.x * currentHorizontal;
        double newZ = currentMotion.z * currentHorizontal;
        double newY = currentMotion.y * currentFall;


        // The per-tick change is limited to ±0.025 horizontally and ±0.01 vertically, whatever the
        // level. Example: x = 1.0 with factor 1.07 would become 1.07 but is clamped to 1.025. The
        // bonus therefore builds up over many ticks rather than jumping.
        double maxDelta = 0.025;
        newX = clamp(newX, currentMotion.x - maxDelta, currentMotion.x + maxDelta);
        newZ = clamp(newZ, currentMotion.z - maxDelta, currentMotion.z + maxDelta);
        // A vertical factor below 1 shrinks both falling and climbing speed. Example: y = −0.5
        // with factor 0.91 gives −0.455, which is clamped to −0.49.
        newY = clamp(newY, currentMotion.y - 0.01, currentMotion.y + 0.01);

        // 应用新速度
        player.setDeltaMovement(newX, newY, newZ);
        // hurtMarked flags the changed velocity so the server sends it to the client.
        player.hurtMarked = true;  // 同步客户端
    }

    private static final ResourceLocation LAST_STAND_ID = ResourceLocation.tryBuild(
        "xiyus_enchanted_book", "last_stand");
    private static final ResourceLocation shieldshockwave = ResourceLocation.tryBuild(
            "xiyus_enchanted_book","shield_shockwave");

    /**
     * Triggers when the incoming damage would bring a player's health to zero or below. It
     * requires the last-stand enchantment on all four armor pieces and at least experience level
     * 15. When the player's total experience points cover the cost, the points are deducted,
     * health is set to 1 and the damage is zeroed.
     */
    @SubscribeEvent
    public static void onPlayerHurt(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();
        float damage = event.getAmount();
        float currentHealth = player.getHealth();

        // 仅当血量将归零时触发
        if (currentHealth - damage > 0) return;

        // 统计总附魔等级
        int totalLevel = calculateTotalLevel(player);
        // A total of zero means at least one armor piece lacks the enchantment, or the enchantment
        // is not registered.
        if (totalLevel <= 0) return;

        // 计算基础经验消耗（1伤害=3经验）
        int baseXpCost = (int) (damage * 3);

        // 附魔减免计算（每级减5%，最高50%）
        float levelReduction = Math.min(totalLevel * 0.05f, 0.5f);
        // The reduction is 5% per total level, capped at 50% from total 10. Example: 10 damage
        // gives a base cost of 30. With a total level of 4 the reduction is 0.2, so the cost is
        // (int)(30 × 0.8) = 24 points.
        int finalXpCost = (int) (baseXpCost * (1 - levelReduction));
        // Keeps very small damage from costing nothing. Example: 0.2 damage gives a base cost of
        // (int)0.6 = 0, which becomes 1.
        finalXpCost = Math.max(finalXpCost, 1); // 最低1经验

        // 检查经验等级是否足够
        if (player.experienceLevel < 15) return;
            System.out.println("player exp: "+player.totalExperience);
        // The cost is compared with total experience points, not levels. giveExperiencePoints with
        // a negative amount removes those points.
        if (player.totalExperience >= finalXpCost) {
            player.giveExperiencePoints(-finalXpCost);
            player.setHealth(1f);
            // Health is set to 1 before the zeroed damage lands, so the player survives with one
            // health point.
            event.setAmount(0f); // 取消伤害
        }
    }

    /**
     * Returns the sum of the last-stand levels on the four humanoid armor slots (head, chest,
     * legs, feet), but only if every slot has the enchantment; otherwise it returns 0. Example:
     * levels 1, 2, 1, 1 give 5, while 3, 3, 3 and an empty boots slot give 0.
     */
    private static int calculateTotalLevel(Player player) {
        // 获取附魔注册表条目
        Optional<Holder.Reference<Enchantment>> laststand = player.level().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, LAST_STAND_ID));
        if (!laststand.isPresent()) return 0;

        int totalLevel = 0;
        // Selecting slots by type keeps the body slot and the hand slots out of the count.
        List<EquipmentSlot> armorSlots = Arrays.stream(EquipmentSlot.values())
                .filter(s -> s.getType() == EquipmentSlot.Type.HUMANOID_ARMOR)
                .collect(Collectors.toList());

        // 检查全装备是否都有附魔
        boolean allSlotsHaveEnchant = true;
        // The first pass stops at the first unenchanted slot. The second pass sums the levels only
        // after every slot has passed.
        for (EquipmentSlot slot : armorSlots) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.getEnchantmentLevel(laststand.get().getDelegate()) <= 0) {
                allSlotsHaveEnchant = false;
                break;
            }
        }

        // 若全装备都有附魔，统计总和；否则返回0
        if (allSlotsHaveEnchant) {
            for (EquipmentSlot slot : armorSlots) {
                ItemStack stack = player.getItemBySlot(slot);
                totalLevel += stack.getEnchantmentLevel(laststand.get().getDelegate());
            }
        } else {
            totalLevel = 0;
        }

        return totalLevel;
    }

    /**
     * Fires whenever any living entity blocks with a shield enchanted with shockwave. A living
     * attacker takes a quarter of the blocked damage per level, at least 1. The handler then plays
     * a sonic boom sound, draws particles from the blocker's eyes to the attacker, and pushes the
     * attacker away.
     */
    @SubscribeEvent
    public static void onShieldBlock(LivingShieldBlockEvent event) {
        // 获取格挡触发者和盾牌
        LivingEntity blocker = event.getEntity();
        // The shield is taken to be the item currently in use, which is the one raised when the
        // block happens.
        ItemStack shield = event.getEntity().getUseItem();

        // 检查盾牌是否有附魔
        Optional<Holder.Reference<Enchantment>> shieldShockwaveHolder = event.getEntity().level().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, shieldshockwave));

        if (!shieldShockwaveHolder.isPresent()) return;

        // 获取附魔等级
        int enchantLevel = shield.getEnchantmentLevel(shieldShockwaveHolder.get().getDelegate());
        if (enchantLevel <= 0) return;

        // 计算冲击波参数
        float blockedDamage = event.getBlockedDamage();
        DamageSource source = event.getDamageSource();
        LivingEntity attacker = null;

        // getEntity returns the entity that caused the damage, so a blocked arrow's shooter is the
        // one struck. Damage with no living cause only passes the level check and does nothing
        // more.
        if (source.getEntity() instanceof LivingEntity) {
            attacker = (LivingEntity) source.getEntity();

            // 冲击波伤害（每级为格挡伤害的25%）
            float shockwaveDamage = blockedDamage * enchantLevel * 0.25f;
            // Example: 8 blocked damage at level 2 gives 8 × 2 × 0.25 = 4. At level 1, 2 blocked
            // damage gives 0.5, which is raised to 1.
            shockwaveDamage = Math.max(shockwaveDamage, 1.0F); // 最低1点伤害

            // 造成伤害
            // Reuses the incoming source, so the attacker is hit by a source naming itself.
            attacker.hurt(source, shockwaveDamage);

            // 播放音效
            blocker.level().playSound(null, blocker.blockPosition(),
                    SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 1.0F, 1.0F);

            // 生成颤声粒子效果
            if (blocker.level() instanceof ServerLevel) {
                // Particles are sent only from a server level, since sendParticles is defined on
                // ServerLevel.
                ServerLevel serverLevel = (ServerLevel) blocker.level();
                Vec3 startPos = blocker.getEyePosition();
                Vec3 endPos = attacker.position().add(0, attacker.getBbHeight() / 2.0, 0);
                Vec3 pathDirection = endPos.subtract(startPos).normalize();
                double distance = startPos.distanceTo(endPos);

                // Places one particle every 0.4 blocks along the straight line from the blocker's
                // eyes to the middle of the attacker's height. Example: a distance of 3 gives
                // particles at 0, 0.4, …, 2.8, which is 8 steps, plus the final one at the target.
                for (double i = 0; i < distance; i += 0.4) {
                    double x = startPos.x() + pathDirection.x() * i;
                    double y = startPos.y() + pathDirection.y() * i;
                    double z = startPos.z() + pathDirection.z() * i;
                    serverLevel.sendParticles(ParticleTypes.SONIC_BOOM, x, y, z,
                            1, 0, 0, 0, 0);
                }
                serverLevel.sendParticles(ParticleTypes.SONIC_BOOM, endPos.x, endPos.y, endPos.z,
                        1,0,0,0,0);
            }
            // The direction is normalized in three dimensions but only its x and z parts are used,
            // so a height difference shortens the horizontal push. On level ground, level 2 pushes
            // up to 1.0 horizontally plus 0.2 upward.
            Vec3 knockbackDir = attacker.position().subtract(blocker.position()).normalize();
            attacker.push(
                    knockbackDir.x * 0.5 * enchantLevel,
                    0.2,
                    knockbackDir.z * 0.5 * enchantLevel
            );
        }
    }

    // 用于跟踪方块状态
    private static final Map<GlobalPos, StageData> blockStates = new ConcurrentHashMap<>();
    /**
     * At 20 ticks per second, 60 ticks is three seconds. Each of the three stages lasts this long.
     */
    private static final int STAGE_DURATION = 60; // 每个阶段持续时间（3秒）
    private static final ResourceLocation LAVA_WALKER_ID = ResourceLocation.tryBuild(
        "xiyus_enchanted_book","lava_walker"
    );

    /**
     * On the server, for each player carrying lava walker in their equipment, every lava block
     * with air above it in the layer below the player's feet and within a disc turns to obsidian.
     * Each new conversion is recorded in blockStates with stage 0 and 0 ticks so onServerTick can
     * age it.
     */
    @SubscribeEvent
    public static void onLivingMove(EntityTickEvent.Post event) {
        // 确保只处理玩家角色
        if (!(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();
        if (player.isSpectator() || player.level().isClientSide()) return;

        Level level = player.level();
        Optional<Holder.Reference<Enchantment>> lavaWalker = level.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, LAVA_WALKER_ID));

        if (lavaWalker.isEmpty()) return;

        int levelLava = EnchantmentHelper.getEnchantmentLevel(lavaWalker.get(), player);
        if (levelLava <= 0) return;

        // 计算影响范围（基础2格半径，每个等级+1格）
        final int range = 2 + levelLava;

        // 遍历脚下的方块（Y基准为玩家脚底-1）
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // The scanned layer is one below the block the player stands in, which is the block under
        // their feet.
        int y = player.getBlockY() - 1; // 脚下方块Y坐标

        // The disc radius is 2 + level. Example: at level 1 the radius is 3, so offset (2, 2) is
        // included because 8 ≤ 9, but (3, 1) is skipped because 10 > 9.
        for (int dx = -range; dx <= range; dx++) {
            for (int dz = -range; dz <= range; dz++) {
                // 使用圆形范围
                if (dx*dx + dz*dz > range*range) continue;

                pos.set(player.getBlockX() + dx, y, player.getBlockZ() + dz);
                // Blocks.LAVA matches both source and flowing lava. The air check leaves lava
                // under other blocks alone.
                BlockState state = level.getBlockState(pos);
                BlockState stateAbove = level.getBlockState(pos.above());

                // 仅处理顶部是空气的岩浆源/流
                if (state.is(Blocks.LAVA) && stateAbove.isAir()) {
                    // 记录新变化的方块
                    if (!blockStates.containsKey(GlobalPos.of(level.dimension(), pos.immutable()))) {
                        // A position that is already tracked is not converted again, even if lava
                        // has returned there before its entry was removed.
                        level.setBlockAndUpdate(pos, Blocks.OBSIDIAN.defaultBlockState());
                        blockStates.put(GlobalPos.of(level.dimension(), pos.immutable()), new StageData(0, 0));
                    }
                }
            }
        }
    }

    /**
     * Once per server tick, ages every tracked position. After 60 ticks the block becomes basalt,
     * after another 60 magma, and after a third 60 lava, at which point tracking ends. The whole
     * cycle takes 180 ticks. Positions whose chunk is not loaded in their own dimension are
     * dropped from tracking.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server == null) return;

        // 创建副本避免并发修改异常
        Map<GlobalPos, StageData> copy = new HashMap<>(blockStates);

        // The loop walks a snapshot because its body puts entries into and removes entries from
        // blockStates.
        for (Map.Entry<GlobalPos, StageData> entry : copy.entrySet()) {
            GlobalPos key = entry.getKey();
            BlockPos pos = key.pos();
            StageData data = entry.getValue();

            // 遍历所有维度寻找包含此方块的世界
            ServerLevel targetLevel = null;
            for (ServerLevel level : server.getAllLevels()) {
                // The position's own dimension, while its chunk is loaded there.
                if (level.dimension().equals(key.dimension()) && level.isLoaded(pos)) {
                    targetLevel = level;
                    break;
                }
            }
            // Tracking ends as soon as the chunk is unloaded, so the block keeps whatever stage it
            // had reached.
            if (targetLevel == null) {
                // 如果世界不存在，停止处理
                blockStates.remove(key);
                continue;
            }

            // Each update stores a new StageData rather than changing the old one, so the snapshot
            // being iterated never changes.
            int newTicks = data.ticks + 1;
            if (newTicks >= STAGE_DURATION) {
                // 阶段升级
                int newStage = data.stage + 1;
                // Each stage change replaces whatever block is currently at the position,
                // regardless of what is there.
                if (newStage == 1) {
                    targetLevel.setBlockAndUpdate(pos, Blocks.BASALT.defaultBlockState());
                    blockStates.put(key, new StageData(newStage, 0));
                } else if (newStage == 2) {
                    targetLevel.setBlockAndUpdate(pos, Blocks.MAGMA_BLOCK.defaultBlockState());
                    blockStates.put(key, new StageData(newStage, 0));
                } else if (newStage == 3) {
                    targetLevel.setBlockAndUpdate(pos, Blocks.LAVA.defaultBlockState());
                    blockStates.remove(key);
                } else {
                    // Entries created by this code never reach a stage past 3. Any such entry is
                    // simply dropped.
                    blockStates.remove(key);
                }
            } else {
                // 更新计时器
                blockStates.put(key, new StageData(data.stage, newTicks));
            }
        }
    }

    /**
     * Drops tracked positions that are closer than 100 blocks to the player's logout position, in
     * the player's dimension. The affected blocks stay in the stage they had reached.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // 玩家退出时清理缓存
        Player player = event.getEntity();
        // Drops the tracked positions within 100 blocks of where the player was, in the
        // player's dimension.
        BlockPos playerPos = player.blockPosition();
        // closerThan is a strict comparison, so a position exactly 100 blocks away is kept.
        blockStates.keySet().removeIf(pos ->
                pos.pos().closerThan(playerPos, 100) &&
                        pos.dimension().equals(player.level().dimension())
        );
    }

    /**
     * Holds the current stage (0 for obsidian, 1 for basalt, 2 for magma) and the ticks spent in
     * that stage.
     */
    private static class StageData {
        int stage;    // 当前阶段
        int ticks;    // 阶段持续tick

        StageData(int stage, int ticks) {
            this.stage = stage;
            this.ticks = ticks;
        }
    }

    private static final ResourceLocation SEADISDAIN_ID =
            ResourceLocation.fromNamespaceAndPath("xiyus_enchanted_book", "sea_disdain");

    /**
     * Holds each player's remaining cooldown ticks. A player with no entry is off cooldown.
     */
    private static final Map<UUID, Integer> cooldownMap = new HashMap<>();

    /**
     * On the server, a sea disdain player in water gets thrown upward and has their horizontal
     * motion reversed. A cooldown entry then blocks the next throw.
     */
    @SubscribeEvent
    public static void onPlayerTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Player)) return;
        // The cooldown below counts down for every player, enchanted or not. Returning null from
        // computeIfPresent removes the entry. Example: the value is set to 10, reaches 0 ten ticks
        // later, and is removed on the eleventh tick, so the throw can fire again on that same
        // tick.
        Player player = (Player) event.getEntity();

        // 客户端不执行
        if (player.level().isClientSide()) return;

        // 处理冷却
        cooldownMap.computeIfPresent(player.getUUID(), (id, ticks) -> ticks > 0 ? ticks - 1 : null);

        // 获取附魔等级
        int enchantLevel = getSeaDisdainLevel(player);
        if (enchantLevel <= 0) return;

        // 检查是否在水中且不在冷却中
        if (player.isInWater() && !cooldownMap.containsKey(player.getUUID())) {
            // 计算反向冲击力
            Vec3 motion = player.getDeltaMovement();
            // The negative multiplier reverses the horizontal velocity and scales it 100 times per
            // level, while the vertical velocity is replaced outright. Example: at level 1, x =
            // 0.01 becomes −1.0 and y becomes 0.8.
            double multiplierXZ = -100.0 * enchantLevel;
            double fixedY = 0.5 + (0.3 * enchantLevel);

            // 创建新运动向量
            Vec3 newMotion = new Vec3(
                    motion.x * multiplierXZ,
                    fixedY,
                    motion.z * multiplierXZ
            );

            player.setDeltaMovement(newMotion);
            // hurtMarked flags the changed velocity so the server sends it to the client.
            player.hurtMarked = true; // 同步到客户端

            // 设置冷却（10ticks = 0.5秒）
            cooldownMap.put(player.getUUID(), 10);
        }
    }

    // 获取附魔等级方法
    private static int getSeaDisdainLevel(Player player) {
        Optional<Holder.Reference<Enchantment>> enchant = player.level()
                .registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, SEADISDAIN_ID));

        // Returns 0 when the enchantment is not registered, so the caller's level check ends the
        // handler.
        return enchant.map(e -> EnchantmentHelper.getEnchantmentLevel(e, player)).orElse(0);
    }

    private static final ResourceLocation RIDE_ON_ME_ID = ResourceLocation.tryBuild(
            "xiyus_enchanted_book", "ride_on_me");

    /**
     * When a player with a non-empty main hand and the ride-on-me enchantment in their equipment
     * damages another living entity, the damage is zeroed and the target is stacked on top of
     * whatever the player is carrying. The source's entity is the causing one, so damage dealt
     * through a projectile counts too.
     */
    @SubscribeEvent
    public static void onEntityHurt(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        LivingEntity target = event.getEntity();
        Entity attacker = source.getEntity();

        // 确保攻击者为玩家
        if (!(attacker instanceof Player player)) return;

        // 获取玩家主手物品
        ItemStack mainHand = player.getMainHandItem();
        if (mainHand.isEmpty()) return;

        // 检查附魔
        Optional<Holder.Reference<Enchantment>> rideOnMe = player.level()
                .registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, RIDE_ON_ME_ID));


        int enchantLevel = EnchantmentHelper.getEnchantmentLevel(rideOnMe.get(),player);
        if (enchantLevel <= 0) return;

        // 跳过自身和已在骑乘的目标
        if (target == player) return;
        // A target that is already riding something is left alone, so it is never pulled out of
        // another stack.
        if (target.isPassenger()) return;

        // 将伤害置零并执行挂载逻辑
        event.setAmount(0);
        // The damage is zeroed before riding is attempted. The hit deals no damage even if the
        // target does not end up mounted.
        handleRiding(player, target);

        // 阻止目标移动打破挂载状态
        target.setDeltaMovement(Vec3.ZERO);
    }

    /**
     * While a player with the enchantment crouches holding something in the off hand, each tick
     * unmounts whatever rides directly on them.
     */
    @SubscribeEvent
    public static void onLivingUpdate(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        Level level = player.level();

        // 潜行时追加去除效果
        if (player.isCrouching() && !player.getOffhandItem().isEmpty()) {
            Optional<Holder.Reference<Enchantment>> rideOnMe = level
                    .registryAccess()
                    .registryOrThrow(Registries.ENCHANTMENT)
                    .getHolder(ResourceKey.create(Registries.ENCHANTMENT, RIDE_ON_ME_ID));
            int enchantLevel = EnchantmentHelper.getEnchantmentLevel(
                    rideOnMe.get(),
                    player
            );
            if (enchantLevel > 0) {
                removeDirectPassengers(player);
            }
        }
    }

    /**
     * Walks the first-passenger chain from the rider to its top and makes the target ride that top
     * entity, with force set. Example: if the player carries zombie A, which carries zombie B, the
     * target mounts B.
     */
    private static void handleRiding(Player rider, Entity target) {
        if (target == null || target == rider) return;

        // 寻找最顶层乘客
        Entity topEntity = rider;
        // Only the first passenger at each level is followed, so other passengers beside it are
        // not considered.
        while (!topEntity.getPassengers().isEmpty()) {
            topEntity = topEntity.getPassengers().get(0);
        }

        // 避免重复挂载自身
        if (topEntity == target) return;

        // 检查流体兼容性
        Fluid fluid = rider.level().getFluidState(rider.blockPosition()).getType();
        FluidType fluidType = fluid.getFluidType();

        // The fluid at the rider's block position decides whether the top entity may carry the
        // target. Out of fluid this is normally the empty fluid's type.
        if (topEntity.canBeRiddenUnderFluidType(fluidType, target)) {
            target.startRiding(topEntity, true);
        }

        // 客户端同步
        if (rider instanceof ServerPlayer serverPlayer) {
            // The passenger packet for the top entity goes only to this player's client. It is
            // sent whether or not mounting happened.
            serverPlayer.connection.send(new ClientboundSetPassengersPacket(topEntity));
        }
    }

    /**
     * Unmounts only the entities sitting directly on the player. Anything stacked on them stays on
     * them.
     */
    private static void removeDirectPassengers(Player player) {
        // 检查是否有悬浮实体
        if (player.getPassengers().isEmpty()) return;

        // 遍历所有直接乘客并立即移除
        for (Entity directPassenger : new ArrayList<>(player.getPassengers())) {
            // The loop walks a copy because stopRiding removes the passenger from the player's
            // passenger list.
            directPassenger.stopRiding(); // 简单解除骑乘关系
        }
    }

    private static final ResourceLocation JADE_FOOTINSULATION = ResourceLocation.tryBuild(
            "xiyus_enchanted_book",
            "jade_foot_insulation"
    );

    /**
     * On the server, cancels hot-floor, in-fire and campfire damage for any living entity carrying
     * jade foot insulation. Other fire damage, such as burning or lava, is not matched.
     */
    @SubscribeEvent
    public static void onHotDamage(LivingIncomingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();

        if (entity.level().isClientSide()) return;

        // 过滤火焰伤害类型（精确匹配原版三种伤害）
        if (!source.is(DamageTypes.HOT_FLOOR) &&
                !source.is(DamageTypes.IN_FIRE) &&
                !source.is(DamageTypes.CAMPFIRE)) {
            return;
        }

        // The cast holds because the client-side case returned above.
        ServerLevel serverWorld = (ServerLevel) entity.level();
        Optional<Holder.Reference<Enchantment>> jadeFootInsulation = serverWorld.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(
                Registries.ENCHANTMENT,
                JADE_FOOTINSULATION
        ));

        // 获取附魔等级
        int enchantLevel = EnchantmentHelper.getEnchantmentLevel(
                jadeFootInsulation.get(),
                entity
        );

        if (enchantLevel > 0) {
            // 取消伤害而非直接修改金额
            event.setCanceled(true);
        }
    }

    private static final ResourceLocation EXPERIENCE_SEIZE_ID = ResourceLocation.tryBuild(
            "xiyus_enchanted_book","experience_seize");

    /**
     * When a player kills a Mob on the server with experience seize in their equipment, an extra
     * experience orb is spawned half a block above the body. It holds the additional 25% per level
     * of the mob's reward.
     */
    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        LivingEntity deadEntity = event.getEntity();
        DamageSource source = event.getSource();

        // 仅在服务端执行，并检查死亡来源
        if (deadEntity.level().isClientSide()) return;
        if (source.getEntity() == null) return;
        // 检查攻击者是否为玩家
        if (!(source.getEntity() instanceof ServerPlayer player) || !(deadEntity instanceof Mob)) return;

        ServerLevel serverWorld = player.serverLevel();
        // 获取附魔注册表条目
        Optional<Holder.Reference<Enchantment>> experienceSeize =
                serverWorld.registryAccess()
                        .registryOrThrow(Registries.ENCHANTMENT)
                        .getHolder(ResourceKey.create(
                                Registries.ENCHANTMENT,
                                EXPERIENCE_SEIZE_ID
                        ));

        if (experienceSeize.isEmpty()) return;

        int enchantLevel = EnchantmentHelper.getEnchantmentLevel(experienceSeize.get(),(LivingEntity)source.getEntity());

        if (enchantLevel <= 0) return;

        // 计算经验加成（基础经验 + 加成比例）
        int baseXp = deadEntity.getExperienceReward(serverWorld, player);
        // The bonus is the truncated multiplied reward minus the base. Example: base 5 at level 2
        // gives (int)7.5 − 5 = 2. Base 1 at level 1 gives (int)1.25 − 1 = 0, so no orb is spawned.
        float multiplier = 1.0F + (enchantLevel * 0.25F);
        int bonusXp = Math.max(0, (int)(baseXp * multiplier) - baseXp);

        // 生成经验球
        if (bonusXp > 0) {
            // 使用 serverWorld 而非 player.level()
            serverWorld.addFreshEntity(
                    new ExperienceOrb(
                            serverWorld,
                            deadEntity.getX(),
                            deadEntity.getY() + 0.5,
                            deadEntity.getZ(),
                            bonusXp
                    )
            );
        }
    }

    private static final ResourceLocation SONIC_SHIELD_ID =
            ResourceLocation.tryBuild("xiyus_enchanted_book", "sonic_shield");

    /**
     * Reduces the damage a living entity takes from a sonic boom by 10% per sonic shield level, up
     * to 99%.
     */
    @SubscribeEvent
    public static void onSonicDamage(LivingIncomingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        DamageSource source = event.getSource();

        // 验证颤声攻击
        if (!isWardenSonicAttack(source)) return;
        System.out.println("Damage  "+event.getAmount());

        // 获取自定义附魔等级
        Optional<Holder.Reference<Enchantment>> sonicShield = victim.level().registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ResourceKey.create(Registries.ENCHANTMENT, SONIC_SHIELD_ID));

        if (sonicShield.isPresent()) {
            int level = EnchantmentHelper.getEnchantmentLevel(sonicShield.get(), victim);
            if (level > 0) {
                // 计算伤害减免比例（每级10%减伤，最高99%）
                float reduction = Math.min(0.1f * level, 0.99f);
                // Example: level 3 with 10 damage gives 10 × 0.7 = 7. Level 10 and above stays at
                // a 0.99 reduction, leaving 1% of the damage.
                event.setAmount(event.getAmount() * (1 - reduction));
                System.out.println("newDamage  "+event.getAmount());
            }
        }
    }

    // 判定监守者颤声攻击
    private static boolean isWardenSonicAttack(DamageSource source) {
        // Matches on the damage type's message id, so any damage type sharing that id is treated
        // the same way.
        return source.getMsgId().equals("sonic_boom");
    }

    // 每tick处理自动钓鱼逻辑
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Counts down a delay stored in the player's persistent data. When it reaches zero the rod
        // is used and the key removed. Example: a stored 3 becomes 2 and then 1, and the rod is
        // used on the third tick. A missing key reads as 0, so nothing happens.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // 减少延迟计数器
        int delay = player.getPersistentData().getInt("auto_fish_recast_delay");
        if (delay > 0) {
            delay--;
            if (delay == 0) {
                castFishingRod(player);
                player.getPersistentData().remove("auto_fish_recast_delay");
            } else {
                player.getPersistentData().putInt("auto_fish_recast_delay", delay);
            }
        }
    }

    /**
     * Uses a fishing rod as a right-click would, which casts or reels in depending on whether a
     * hook is already out. The main hand is preferred. If neither hand holds a rod, nothing
     * happens.
     */
    private static void castFishingRod(ServerPlayer player) {
        ItemStack mainHand = player.getMainHandItem();
        ItemStack offHand = player.getOffhandItem();

        if (mainHand.is(Items.FISHING_ROD)) {
            mainHand.use(player.level(), player, InteractionHand.MAIN_HAND);
        } else if (offHand.is(Items.FISHING_ROD)) {
            offHand.use(player.level(), player, InteractionHand.OFF_HAND);
        }
    }
}
