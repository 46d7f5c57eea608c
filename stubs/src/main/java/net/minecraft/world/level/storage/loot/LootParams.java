// Stand-in for Minecraft's LootParams: the level whose random numbers a loot roll uses.
package net.minecraft.world.level.storage.loot;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

import org.jetbrains.annotations.Nullable;

public class LootParams {
    private final ServerLevel level;

    private LootParams(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /** No loot condition reads the named values here, so they are taken and not kept. */
    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
            return this;
        }

        public LootParams create(Set<LootContextParam<?>> paramSet) {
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
