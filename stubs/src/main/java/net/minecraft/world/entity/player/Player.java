// Stand-in for Minecraft's Player: a named living entity with an inventory, menus and experience.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0) {
    };
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public int totalExperience;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void giveExperiencePoints(int points) {
        totalExperience = Math.max(0, totalExperience + points);
    }

    /** The player right-clicks an entity with the item in that hand. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity.interact(this, hand);
    }
}
