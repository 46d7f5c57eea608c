/*
 * Holds one custom piglin trade in five final fields set by the constructor. The getters return
 * the stored stacks themselves, so changing a returned stack changes the trade.
 */
package org.obdanix.yee.pjwto.trading;

import net.minecraft.world.item.ItemStack;

/**
 * One custom trade: its costs, result, uses and experience, fixed at construction.
 */
public class PiglinTrade {
    private final ItemStack costA;
    private final ItemStack costB;
    private final ItemStack result;
    private final int maxUses;
    private final int experience;

    /**
     * Stores the arguments as given, with no null or range checks.
     */
    public PiglinTrade(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int experience) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
        this.experience = experience;
    }

    public ItemStack getCostA() { return costA; }
    public ItemStack getCostB() { return costB; }
    public ItemStack getResult() { return result; }
    public int getMaxUses() { return maxUses; }
    public int getExperience() { return experience; }
}
