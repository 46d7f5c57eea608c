// Stand-in for Forge's RegistryObject: an id known at once, and its entry once the registry is filled.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation registry;
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    /**
     * Set here only when the DeferredRegister binds it; Forge looks the id up in the registry
     * instead.
     */
    void bind(T value) {
        this.value = value;
    }

    public ResourceLocation getId() {
        return id;
    }

    public ResourceKey<T> getKey() {
        return new ResourceKey<>(registry, id);
    }

    public boolean isPresent() {
        return value != null;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }
}
