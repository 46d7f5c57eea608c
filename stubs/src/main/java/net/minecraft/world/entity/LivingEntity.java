// Stand-in for Minecraft's LivingEntity: an entity with health, equipment and effects; its tick, hurt and death and
// its equipment changes post Forge's events.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private InteractionHand usedHand;
    private final float maxHealth = 20;
    private float health = maxHealth;
    /** Ticks since the last attack; the attack strength grows with it. */
    protected int attackStrengthTicker;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    /** Puts the stack in the slot; a different stack than before posts the equipment change. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = getItemBySlot(slot);
        equipment.put(slot, stack);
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

    /** The item in use is used up (eaten): the host calls this when the use time runs out. */
    public void completeUsingItem() {
        if (usedHand != null) {
            ItemStack stack = getItemInHand(usedHand);
            setItemInHand(usedHand, stack.getItem().finishUsingItem(stack, level(), this));
            usedHand = null;
        }
    }

    public boolean isBaby() {
        return false;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(maxHealth, health));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void heal(float amount) {
        if (!isDeadOrDying()) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }

    /** The living tick event, then the tick. */
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        super.tick();
        attackStrengthTicker++;
    }

    /** The host's hurt: the attack event, the hurt event with its amount, the damage, and death at no health. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying()) {
            return false;
        }
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source));
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(hurt);
        setHealth(health - hurt.getAmount());
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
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
