// Stand-in for Minecraft's Advancement: its parent, display, criteria and rewards.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public record Advancement(Optional<ResourceLocation> parent, Optional<Display> display, Map<String, Criterion<?>> criteria,
        AdvancementRewards rewards) {
    public record Display(ItemLike icon, Component title, Component description, ResourceLocation background,
            AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
    }

    public static class Builder {
        private ResourceLocation parent;
        private Display display;
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private AdvancementRewards rewards = AdvancementRewards.Builder.experience(0).build();

        public static Builder advancement() {
            return new Builder();
        }

        public Builder parent(AdvancementHolder parent) {
            this.parent = parent.id();
            return this;
        }

        public Builder display(ItemLike icon, Component title, Component description, ResourceLocation background,
                AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            display = new Display(icon, title, description, background, type, showToast, announceChat, hidden);
            return this;
        }

        public Builder addCriterion(String name, Criterion<?> criterion) {
            criteria.put(name, criterion);
            return this;
        }

        public Builder rewards(AdvancementRewards.Builder rewards) {
            this.rewards = rewards.build();
            return this;
        }

        /** Builds the advancement under that id and hands it to the saver. */
        public AdvancementHolder save(Consumer<AdvancementHolder> saver, String id) {
            // The criteria go unchecked here, whereas Minecraft's builder throws
            // IllegalStateException when no criterion was added.
            AdvancementHolder holder = new AdvancementHolder(ResourceLocation.parse(id),
                    new Advancement(Optional.ofNullable(parent), Optional.ofNullable(display), Map.copyOf(criteria), rewards));
            saver.accept(holder);
            return holder;
        }
    }
}
