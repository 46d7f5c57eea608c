// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode, the block-breaking and the item-use flows.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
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
     * The player breaks the block: NeoForge's break event (cancelled, the break stops), the held item's hook while
     * the block still stands, then its removal.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player)).isCanceled()) {
            return false;
        }
        ItemStack tool = player.getMainHandItem();
        if (!tool.isEmpty() && tool.getItem().onBlockStartBreak(tool, pos, player)) {
            return false;
        }
        return level.destroyBlock(pos, !player.isCreative());
    }

    /** The player uses the item in that hand: NeoForge's right-click event first (cancelled: nothing), then the item's use. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)).isCanceled()) {
            return InteractionResult.PASS;
        }
        return stack.use(level, player, hand);
    }
}
