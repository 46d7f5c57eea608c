/*
 * Returns the ids the server's loot data reports for LootDataType.f_278413_, gathered into a new
 * Set, so duplicates merge and no order is kept.
 */
package org.obdanix.yee.luckyblocks.event;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.loot.LootDataType;

public class LootTableFetcher {

    public static Set<ResourceLocation> getRegisteredLootTables(MinecraftServer server) {
        //获取所有已注册的战利品表
        return server.m_278653_().m_278706_(LootDataType.f_278413_).stream().collect(Collectors.toSet());
    }
}
