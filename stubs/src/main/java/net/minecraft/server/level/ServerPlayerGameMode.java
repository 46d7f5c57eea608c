// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode, the block-breaking and the item-use flows.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameType;
    }

    public boolean changeGameModeForPlayer(GameType gameType) {
        boolean changed = this.gameType != gameType;
        this.gameType = gameType;
        return changed;
    }

    /**
     * The player breaks the block: Forge's break event, then NeoForge's (cancelled, the break stops), the held item's hook
     * while it still stands, then the block's hook removes it; outside creative mode its item form drops.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.BlockEvent.BreakEvent(level, pos, state, player));
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
            return false;
        }
        ItemStack tool = player.getMainHandItem();
        if (!tool.isEmpty() && tool.getItem().onBlockStartBreak(tool, pos, player)) {
            return false;
        }
        boolean removed = state.getBlock().onDestroyedByPlayer(state, level, pos, player, !player.isCreative(), level.getFluidState(pos));
        if (removed && !player.isCreative()) {
            Block.popResource(level, pos, new ItemStack(state.getBlock()));
        }
        return removed;
    }

    /** The player uses the item in that hand: NeoForge's right-click event first (cancelled: nothing), then the item's use. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)).isCanceled()) {
            return InteractionResult.PASS;
        }
        return stack.use(level, player, hand);
    }
}
