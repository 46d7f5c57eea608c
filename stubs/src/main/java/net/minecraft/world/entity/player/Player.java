// Stand-in for Minecraft's Player: a named living entity with an inventory, menus, hunger and experience.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0) {
    };
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public int totalExperience;
    public int experienceLevel;
    /** The player's hook while fishing, else null. */
    public FishingHook fishing;
    public float experienceProgress;
    public int f_36078_;
    public float f_36080_;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    /** The living tick, then NeoForge's player tick event. */
    @Override
    public void tick() {
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    /** The main hand is the inventory's selected slot. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            onEquipItem(slot, inventory.items.set(inventory.selected, stack), stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    /** Adds (or, negative, takes) points; the level and the progress into the next follow the total. */
    public void giveExperiencePoints(int points) {
        totalExperience = Math.max(0, totalExperience + points);
        int left = totalExperience;
        experienceLevel = 0;
        while (left >= xpNeeded(experienceLevel)) {
            left -= xpNeeded(experienceLevel++);
        }
        experienceProgress = (float) left / xpNeeded(experienceLevel);
        f_36078_ = experienceLevel;
        f_36080_ = experienceProgress;
    }

    /** The points from this level to the next. */
    private static int xpNeeded(int level) {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    public void m_6756_(int points) {
        giveExperiencePoints(points);
    }

    /** The host's attack on an entity: the cooldown restarts, then the target is hurt by the player's base damage (1). */
    public void attack(Entity target) {
        resetAttackStrengthTicker();
        target.hurt(damageSources().playerAttack(this), 1.0f);
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public boolean m_36356_(ItemStack stack) {
        return addItem(stack);
    }

    /** Throws the stack into the level at the player. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    /** The player right-clicks an entity with the item in that hand. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity.interact(this, hand);
    }
}
