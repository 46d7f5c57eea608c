// Stand-in for Minecraft's Inventory: the player's 36 slots (slot `selected` is the main hand), armour and off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
    public final Player player;
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** Armour slot 0 is the feet, 3 the head. */
    public ItemStack getArmor(int slot) {
        return player.getItemBySlot(ARMOR[slot]);
    }

    /** The 36 slots, then the four armour slots, then the off hand. */
    public int getContainerSize() {
        return 41;
    }

    public ItemStack getItem(int slot) {
        return slot < 36 ? items.get(slot) : slot < 40 ? getArmor(slot - 36) : player.getOffhandItem();
    }

    /** Fills stacks of the same item first, then empty slots; false if some is left over (the rest stays in the stack). */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack there = items.get(i);
            int room = there.getItem().getDefaultMaxStackSize() - there.getCount();
            if (!there.isEmpty() && there.getItem() == stack.getItem() && !there.isEnchanted() && !stack.isEnchanted() && room > 0) {
                int moved = Math.min(room, stack.getCount());
                there.setCount(there.getCount() + moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    /** Into the inventory, or dropped at the player where it does not fit. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack)) {
            player.drop(stack, false);
        }
    }
}
