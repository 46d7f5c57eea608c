// Stand-in for Minecraft's Block: a block type with its states, default state and item form, and Forge's hooks.
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;

/**
 * Builds its states from the properties it declares and starts at the first one, as Minecraft
 * does, but Forge's hooks give fixed answers.
 */
public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_ALL = 3;
    /** Each block's item form, filled as block items are made. */
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
    protected final StateDefinition stateDefinition;
    protected final StateDefinition f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        stateDefinition = f_49792_ = new StateDefinition(this, builder.properties());
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        m_7926_(builder);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    protected final void m_49959_(BlockState state) {
        registerDefaultState(state);
    }

    /** Drops the stack at the block's centre. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, this drops even when the block-drops game rule is off, and it adds no
        // random offset around the centre and no pickup delay.
        if (!level.isClientSide && !stack.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        popResource(level, pos, stack);
    }

    public BlockBehaviour.Properties properties() {
        return properties;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public final BlockState m_49966_() {
        return defaultBlockState();
    }

    public StateDefinition getStateDefinition() {
        return stateDefinition;
    }

    public StateDefinition m_49965_() {
        return getStateDefinition();
    }

    /** The state it is placed in. */
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return m_5573_(context);
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        return defaultBlockState();
    }

    /** Forge's hook as a player breaks it: it is removed (no fluid stays where none is modelled). */
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        return level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Forge's hook: whether redstone dust beside it turns to it (dust is not rebuilt). */
    public boolean canConnectRedstone(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // This always returns false, whereas Forge's default answers true for a signal source
        // reached from any side.
        return false;
    }

    @Override
    public Item asItem() {
        return BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
