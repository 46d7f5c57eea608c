package org.obdanix.yee.luckyblocks.api;

import com.google.gson.JsonObject;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

/**
 * player may be null, so implementations must also handle a run that has no player.
 */
public interface LuckyFunction {
    /**
     * 执行幸运函数
     * @param level 服务器世界
     * @param pos 方块位置
     * @param player 玩家（如果有）
     * @param luckyValue 幸运值
     * @param data 配置数据
     */
    void execute(ServerLevel level, BlockPos pos, @Nullable Player player, int luckyValue, JsonObject data);
}
