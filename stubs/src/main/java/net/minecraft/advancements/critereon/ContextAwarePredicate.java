// Stand-in for Minecraft's ContextAwarePredicate: a condition on the player of a criterion, here its entity type.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public record ContextAwarePredicate(ResourceLocation type) {
    public boolean matches(Entity entity) {
        return entity.getType().getDescriptionId().equals("entity." + type.getNamespace() + "." + type.getPath());
    }
}
