// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode and the block-breaking flow.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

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
     * The player breaks the block: Forge's break event and the held item's hook run while it still stands, then the block's
     * hook removes it; outside creative mode its item form drops.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player));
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
}
