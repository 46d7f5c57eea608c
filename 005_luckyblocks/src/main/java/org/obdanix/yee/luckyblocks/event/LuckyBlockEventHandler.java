/*
 * Turns the breaking of a lucky block on the server into one configured effect. onBlockBreak reads
 * the lucky value from the broken state, asks LuckyConfigLoader for enabled configs whose range
 * holds it, and picks one config with the level's random source and one effect from that config.
 * executeEffect then hands the effect to the block class found at that position.
 */
package org.obdanix.yee.luckyblocks.event;

import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.obdanix.yee.luckyblocks.api.BaseLuckyBlock;
import org.obdanix.yee.luckyblocks.config.LuckyFunctionConfig;

@Mod.EventBusSubscriber(modid = "luckyblocks")
public class LuckyBlockEventHandler {
    
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Client-side levels and other blocks fall through with no effect.
        if (event.getState().m_60734_() instanceof BaseLuckyBlock && event.getLevel() instanceof ServerLevel serverLevel) {
            int luckyValue = event.getState().m_61143_(BaseLuckyBlock.LUCKY);
            
            // 获取该幸运值范围内的所有可用配置
            List<LuckyFunctionConfig> functionConfigs = LuckyConfigLoader.loadLuckyFunctions(
                serverLevel, luckyValue
            );
            
            // No matching config, or a chosen config with no effects, means the break produces no
            // lucky effect.
            if (!functionConfigs.isEmpty()) {
                // 随机选择一个配置
                LuckyFunctionConfig config = functionConfigs.get(
                    serverLevel.m_213780_().m_188503_(functionConfigs.size())
                );
                
                // 从该配置中随机选择一个效果
                JsonObject effectJson = config.getRandomEffect();
                if (effectJson != null) {
                    BaseLuckyBlock.Effect effect = new BaseLuckyBlock.Effect(effectJson);
                    executeEffect(effect, serverLevel, event.getPos(), event.getPlayer(), luckyValue);
                }
            }
        }
    }

    private static void executeEffect(BaseLuckyBlock.Effect effect, ServerLevel level, 
                                    BlockPos pos, Player player, int luckyValue) {
        BlockState blockState = level.m_8055_(pos);
        if (blockState.m_60734_() instanceof BaseLuckyBlock block) {
            block.executeEffect(effect, level, pos, player, luckyValue);
        }
    }

    /**
     * The threshold is (luckyValue + 100) / 2 with integer division: a value of 50 gives 75, 0
     * gives 50 and -100 gives 0.
     */
    private static boolean isLuckyResult(int luckyValue, ServerLevel level) {
        // 幸运值越高，判定为好运的概率越大
        return level.f_46441_.m_188503_(100) < (luckyValue + 100) / 2;
    }
}
