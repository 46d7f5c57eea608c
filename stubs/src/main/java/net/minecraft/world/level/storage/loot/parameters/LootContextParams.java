// Stand-in for Minecraft's LootContextParams: the values a loot roll may see.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Holds four of Minecraft's parameters; its full class also has killer, damage source, explosion
 * radius and more.
 */
public final class LootContextParams {
    public static final LootContextParam<Entity> THIS_ENTITY = new LootContextParam<>("this_entity");
    public static final LootContextParam<Vec3> ORIGIN = new LootContextParam<>("origin");
    public static final LootContextParam<ItemStack> TOOL = new LootContextParam<>("tool");
    public static final LootContextParam<BlockState> BLOCK_STATE = new LootContextParam<>("block_state");
    public static final LootContextParam<Entity> f_81455_ = THIS_ENTITY;
    public static final LootContextParam<Vec3> f_81460_ = ORIGIN;
    public static final LootContextParam<ItemStack> f_81463_ = TOOL;
    public static final LootContextParam<BlockState> f_81461_ = BLOCK_STATE;

    private LootContextParams() {
    }
}
