// Stand-in for Minecraft's EntityPredicate: conditions on an entity, here {"type": "<entity type id>"}.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;

public final class EntityPredicate {
    /**
     * Only a required "type" is read; Minecraft's entity conditions are all optional.
     */
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = Codec.of(
            json -> new ContextAwarePredicate(ResourceLocation.parse(json.getAsJsonObject().get("type").getAsString())),
            predicate -> {
                JsonObject json = new JsonObject();
                json.addProperty("type", predicate.type().toString());
                return json;
            });

    private EntityPredicate() {
    }
}
