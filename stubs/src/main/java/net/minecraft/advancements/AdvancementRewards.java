// Stand-in for Minecraft's AdvancementRewards: experience and loot given on completion.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Only experience and loot tables are held, whereas Minecraft's rewards also carry recipes and a
 * function.
 */
public record AdvancementRewards(int experience, List<ResourceKey<LootTable>> loot) {
    public static class Builder {
        private int experience;
        private final List<ResourceKey<LootTable>> loot = new ArrayList<>();

        public static Builder experience(int experience) {
            Builder builder = new Builder();
            builder.experience = experience;
            return builder;
        }

        public Builder addLootTable(ResourceKey<LootTable> table) {
            loot.add(table);
            return this;
        }

        public AdvancementRewards build() {
            return new AdvancementRewards(experience, List.copyOf(loot));
        }
    }
}
