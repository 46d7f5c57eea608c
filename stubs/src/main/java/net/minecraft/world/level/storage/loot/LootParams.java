// Stand-in for Minecraft's LootParams: the level whose random numbers a loot roll uses.
package net.minecraft.world.level.storage.loot;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps only the level, while Minecraft's also keeps each named value and the luck; Minecraft's
 * create also throws for a given value that its set does not allow.
 */
public class LootParams {
    private final ServerLevel level;

    private LootParams(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /** No loot condition reads the named values here, so only their names are kept: a roll fails without one its kind needs. */
    public static class Builder {
        private final ServerLevel level;
        private final Set<LootContextParam<?>> given = new HashSet<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            given.add(param);
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
            if (value != null) {
                given.add(param);
            }
            return this;
        }

        public LootParams create(Set<LootContextParam<?>> paramSet) {
            if (!given.containsAll(paramSet)) {
                throw new IllegalArgumentException("Missing required parameters: " + paramSet.stream().filter(param -> !given.contains(param)).toList());
            }
            return new LootParams(level);
        }

        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            return withParameter(param, value);
        }

        public <T> Builder m_287289_(LootContextParam<T> param, @Nullable T value) {
            return withOptionalParameter(param, value);
        }

        public LootParams m_287235_(Set<LootContextParam<?>> paramSet) {
            return create(paramSet);
        }
    }
}
