// Stand-in for Minecraft's Registry: maps ids to entries and back.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable T get(@Nullable ResourceLocation id);

    @Nullable ResourceLocation getKey(T value);

    default @Nullable ResourceLocation m_7981_(T value) {
        return getKey(value);
    }

    /** Empty for an id the registry does not hold, even where it has a default entry. */
    default Optional<T> getOptional(@Nullable ResourceLocation id) {
        return id != null && containsKey(id) ? Optional.ofNullable(get(id)) : Optional.empty();
    }

    boolean containsKey(ResourceLocation id);

    /** The registry's holder of the entry with that id; empty for an id it does not hold. */
    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    default Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return getHolder(key.location());
    }

    default Stream<T> stream() {
        return StreamSupport.stream(spliterator(), false);
    }
}
