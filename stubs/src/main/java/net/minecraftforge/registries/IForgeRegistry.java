// Stand-in for Forge's IForgeRegistry: Forge's view of one of the game's registries.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public interface IForgeRegistry<V> {
    @Nullable V getValue(ResourceLocation id);
}
