/*
 * Client entry point that registers two handlers. One is a tooltip callback that appends entity
 * details for the hovered stack, using the current client level. The other is an end-of-tick hook
 * that refreshes the Shift key state.
 */
package org.obdanix.yee.eggpreview.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1937;
import net.minecraft.class_310;

public class EggpreviewFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // 工具提示：显示生物属性
        ItemTooltipCallback.EVENT.register((stack, ctx, flag, lines) -> {
            // The level field is null when no world is loaded, and append then returns before
            // adding anything.
            class_1937 level = class_310.method_1551().field_1687;
            SpawnEggTooltipUtil.append(stack, level, lines);
        });
        // 客户端：每 tick 轮询左右 Shift 键物理状态（GLFW）
        ClientTickEvents.END_CLIENT_TICK.register(mc -> PreviewKeyState.clientTick());
    }
}
