// Stand-in for Minecraft's LivingEntity: an entity with health, equipment and effects; its tick, equipment changes and damage flow (a totem may save it) post both loaders' events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private InteractionHand usedHand;
    private float health;
    private boolean dead;
    private boolean fallFlying;
    private DamageSource lastDamageSource;
    /** Ticks since the last attack; the attack strength grows with it. */
    protected int attackStrengthTicker;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    public float getMaxHealth() {
        return getType().getMaxHealth();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public void heal(float amount) {
        if (health > 0) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public boolean isInvulnerableTo(DamageSource source) {
        return false;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    /** Forge's living tick event, then the tick. */
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        super.tick();
        attackStrengthTicker++;
    }

    /**
     * The damage flow, each loader's events in the host's order: the attack (Forge) and the incoming hit (NeoForge:
     * changeable, cancellable), a raised shield that takes a hit from an entity whole (NeoForge's shield block event
     * may cancel the block), the hurt amount (Forge, changeable), the damage just before it lands (NeoForge,
     * changeable), the health lost, the damage after it landed, and death at no health left.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying() || isInvulnerableTo(source)) {
            return false;
        }
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source));
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        if (incoming.getAmount() > 0 && isBlocking() && source.getDirectEntity() != null
                && !NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(this, source, incoming.getAmount())).isCanceled()) {
            return false;
        }
        lastDamageSource = source;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, incoming.getAmount());
        MinecraftForge.EVENT_BUS.post(hurt);
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, hurt.getAmount())).getNewDamage();
        if (damage > 0) {
            setHealth(health - damage);
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage));
        if (isDeadOrDying() && !checkTotemDeathProtection(source)) {
            die(source);
        }
        return true;
    }

    /** A totem of undying in a hand saves it, unless NeoForge's totem event is cancelled: it is used up, 1 health is left. */
    private boolean checkTotemDeathProtection(DamageSource source) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack totem = getItemInHand(hand);
            if (totem.is(Items.TOTEM_OF_UNDYING)) {
                if (NeoForge.EVENT_BUS.post(new LivingUseTotemEvent(this, source, totem.copy(), hand)).isCanceled()) {
                    return false;
                }
                totem.shrink(1);
                setHealth(1);
                return true;
            }
        }
        return false;
    }

    /**
     * Dies once (Forge's death event, then NeoForge's), unless a NeoForge death listener cancels it; then drops what it
     * holds and wears, as NeoForge's drops event leaves the list (cancelled: nothing).
     */
    public void die(DamageSource source) {
        if (dead) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingDeathEvent(this, source));
        if (!NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            dead = true;
            List<ItemEntity> drops = new ArrayList<>();
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (!getItemBySlot(slot).isEmpty()) {
                    drops.add(new ItemEntity(level(), getX(), getY(), getZ(), getItemBySlot(slot)));
                }
            }
            if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) {
                drops.forEach(level()::addFreshEntity);
            }
        }
    }

    /** Lands after a fall: NeoForge's fall event may change the multiplier or cancel; the fall past the safe distance hurts. */
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent fall = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        int damage = (int) Math.ceil((fall.getDistance() - getMaxFallDistance()) * fall.getDamageMultiplier());
        return !fall.isCanceled() && damage > 0 && hurt(source, damage);
    }

    /** Pushed away from (x, z) by that strength. */
    public void knockback(double strength, double x, double z) {
        Vec3 away = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(getDeltaMovement().scale(0.5).subtract(away));
        hasImpulse = true;
    }

    /** Whether it may attack that kind of entity: any kind. */
    public boolean canAttackType(EntityType<?> type) {
        return true;
    }

    public int getExperienceReward(ServerLevel level, Entity killer) {
        return 0;
    }

    public double getJumpBoostPower() {
        MobEffectInstance jump = getEffect(MobEffects.JUMP);
        return jump == null ? 0 : 0.1 * (jump.getAmplifier() + 1);
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = getItemBySlot(slot);
        equipment.put(slot, stack);
        onEquipItem(slot, old, stack);
    }

    /** A different stack than before in a slot posts Forge's equipment change. */
    protected void onEquipItem(EquipmentSlot slot, ItemStack old, ItemStack stack) {
        if (old != stack && !level().isClientSide) {
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, old, stack));
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /** Holding up a shield. */
    public boolean isBlocking() {
        return getUseItem().is(Items.SHIELD);
    }

    /** The stack being used, or empty. */
    public ItemStack getUseItem() {
        return usedHand == null ? ItemStack.EMPTY : getItemInHand(usedHand);
    }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect().value(), effect);
        return true;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect.value());
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
    }

    /** The item in use is used up (eaten), then NeoForge's Finish tells of it: the host calls this when the use time runs out. */
    public void completeUsingItem() {
        if (usedHand != null) {
            ItemStack stack = getItemInHand(usedHand);
            ItemStack used = stack.copy();
            setItemInHand(usedHand, stack.getItem().finishUsingItem(stack, level(), this));
            usedHand = null;
            NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used));
        }
    }

    public boolean isBaby() {
        return false;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return getItemBySlot(slot);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        setItemSlot(slot, stack);
    }

    public ItemStack m_21205_() {
        return getMainHandItem();
    }

    public boolean m_7292_(MobEffectInstance effect) {
        return addEffect(effect);
    }

    public float m_21223_() {
        return getHealth();
    }

    public float m_21233_() {
        return getMaxHealth();
    }

    public void m_5634_(float amount) {
        heal(amount);
    }
}
