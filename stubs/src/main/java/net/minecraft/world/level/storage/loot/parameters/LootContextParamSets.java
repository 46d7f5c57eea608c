// Stand-in for Minecraft's LootContextParamSets: which values a kind of loot roll needs.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    public static final Set<LootContextParam<?>> BLOCK = Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL);
    public static final Set<LootContextParam<?>> f_81421_ = BLOCK;

    private LootContextParamSets() {
    }
}
