// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode and the block-breaking flow.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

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

    /** The player breaks the block: the held item's hook runs while it still stands, then it is removed. */
    public boolean destroyBlock(BlockPos pos) {
        ItemStack tool = player.getMainHandItem();
        if (!tool.isEmpty() && tool.getItem().onBlockStartBreak(tool, pos, player)) {
            return false;
        }
        return player.serverLevel().destroyBlock(pos, !player.isCreative());
    }
}
