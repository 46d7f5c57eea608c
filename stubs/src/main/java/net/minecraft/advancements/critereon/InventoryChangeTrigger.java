// Stand-in for Minecraft's InventoryChangeTrigger: met when a player's inventory holds matching items.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class InventoryChangeTrigger extends SimpleCriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    private static final InventoryChangeTrigger INSTANCE = new InventoryChangeTrigger();

    /** {"items": [["<item id>", ...], ...]}: one list of accepted items per slot to fill. */
    @Override
    public Codec<TriggerInstance> codec() {
        return Codec.of(json -> {
            List<ItemPredicate> items = new ArrayList<>();
            // Each entry is a bare list of item ids, where Minecraft reads an item predicate
            // object.
            json.getAsJsonObject().getAsJsonArray("items").forEach(ids -> items.add(new ItemPredicate(
                    ids.getAsJsonArray().asList().stream().map(id -> BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.getAsString()))).toList())));
            // The player condition is always empty and no slot bounds are read, unlike Minecraft.
            return new TriggerInstance(Optional.empty(), items);
        }, instance -> {
            JsonArray items = new JsonArray();
            instance.items().forEach(predicate -> {
                JsonArray ids = new JsonArray();
                predicate.items().forEach(item -> ids.add(String.valueOf(BuiltInRegistries.ITEM.getKey(item))));
                items.add(ids);
            });
            JsonObject json = new JsonObject();
            json.add("items", items);
            return json;
        });
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player, List<ItemPredicate> items) implements SimpleInstance {
        public static Criterion<TriggerInstance> hasItems(ItemPredicate... items) {
            return INSTANCE.createCriterion(new TriggerInstance(Optional.empty(), List.of(items)));
        }
    }
}
