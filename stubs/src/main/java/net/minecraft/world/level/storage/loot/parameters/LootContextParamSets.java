// Stand-in for Minecraft's LootContextParamSets: which values a kind of loot roll sees.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    public static final Set<LootContextParam<?>> BLOCK = Set.of(LootContextParams.ORIGIN, LootContextParams.TOOL, LootContextParams.THIS_ENTITY);
    public static final Set<LootContextParam<?>> f_81421_ = BLOCK;

    private LootContextParamSets() {
    }
}
