/*
 * Wraps one entry of a lucky-functions JSON file: the constructor keeps the lucky_range object, an
 * enabled flag and the object-typed members of the effects array, and later calls read them back.
 * The event layer calls isEnabled and isInRange to filter entries for a block's lucky value, then
 * getRandomEffect to pick one raw effect object. getEffects and getLuckyRange rebuild the same
 * data as typed objects, and the nested Effect class parses a single effect, filling in defaults
 * for its optional fields.
 */
package org.obdanix.yee.luckyblocks.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;

import org.obdanix.yee.luckyblocks.api.BaseLuckyBlock;

public class LuckyFunctionConfig {
    /**
     * Stored as given and null when the key is absent; isInRange and getLuckyRange then fail as
     * soon as they read min and max.
     */
    private final JsonObject luckyRange;
    private final List<JsonObject> effects;
    private final boolean enabled;
    /**
     * Static, so picks made by every config instance draw from one shared sequence.
     */
    private static final Random random = new Random();

    public LuckyFunctionConfig(JsonObject json) {
        this.luckyRange = json.getAsJsonObject("lucky_range");
        // A missing enabled key counts as true; only an explicit false disables the entry.
        this.enabled = !json.has("enabled") || json.get("enabled").getAsBoolean();
        
        List<JsonObject> effectsList = new ArrayList<>();
        if (json.has("effects")) {
            JsonArray effectsArray = json.getAsJsonArray("effects");
            for (JsonElement effect : effectsArray) {
                // Non-object members such as numbers or strings are dropped silently, so a
                // malformed member shrinks the list instead of failing construction.
                if (effect.isJsonObject()) {
                    effectsList.add(effect.getAsJsonObject());
                }
            }
        }
        this.effects = effectsList;
    }

    public boolean isInRange(int luckyValue) {
        int min = luckyRange.get("min").getAsInt();
        int max = luckyRange.get("max").getAsInt();
        // Both bounds are inclusive: with min 75 and max 100, values 75 and 100 match and 74 does
        // not.
        return luckyValue >= min && luckyValue <= max;
    }

    public JsonObject getRandomEffect() {
        if (effects.isEmpty()) return null;
        // Each stored effect has the same chance, e.g. one in four with four effects; weight
        // values are not read here.
        return effects.get(random.nextInt(effects.size()));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LuckyRange getLuckyRange() {
        return new LuckyRange(luckyRange);
    }

    public List<BaseLuckyBlock.Effect> getEffects() {
        return effects.stream()
                .map(effect -> {
                    JsonObject json = new JsonObject();
                    json.addProperty("type", effect.get("type").getAsString());
                    json.addProperty("id", effect.get("id").getAsString());
                    json.addProperty("weight", effect.get("weight").getAsInt());
                    if (effect.has("data")) {
                        json.add("data", effect.getAsJsonObject("data"));
                    }
                    if (effect.has("count")) {
                        JsonObject countObj = new JsonObject();
                        countObj.addProperty("min", effect.getAsJsonObject("count").get("min").getAsInt());
                        countObj.addProperty("max", effect.getAsJsonObject("count").get("max").getAsInt());
                        json.add("count", countObj);
                    }
                    return new BaseLuckyBlock.Effect(json);
                })
                .collect(Collectors.toList());
    }

    public static class LuckyRange {
        private final IntProvider range;

        public LuckyRange(JsonObject json) {
            int min = json.get("min").getAsInt();
            int max = json.get("max").getAsInt();
            this.range = UniformInt.m_146622_(min, max);
        }

        /**
         * Inclusive at both ends against the two values returned by the provider built in the
         * constructor.
         */
        public boolean isInRange(int value) {
            return value >= range.m_142739_() && value <= range.m_142737_();
        }

        public int getRandomValue(RandomSource random) {
            return range.m_214085_(random);
        }
    }

    public static class Effect {
        private final String type;
        private final ResourceLocation id;
        private final int weight;
        private final JsonObject data;
        private final IntProvider count;

        /**
         * type and id are mandatory and raise IllegalArgumentException when missing; weight
         * defaults to 1, data to an empty object and count to a provider built from 1 and 1.
         */
        public Effect(JsonObject json) {
            JsonElement typeElement = json.get("type");
            if (typeElement == null) {
                throw new IllegalArgumentException("Effect must have a 'type' field");
            }
            this.type = typeElement.getAsString();
            
            JsonElement idElement = json.get("id");
            if (idElement == null) {
                throw new IllegalArgumentException("Effect must have an 'id' field");
            }
            this.id = new ResourceLocation(idElement.getAsString());
            
            this.weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
            this.data = json.has("data") ? json.getAsJsonObject("data") : new JsonObject();

            if (json.has("count")) {
                JsonObject countObj = json.getAsJsonObject("count");
                this.count = UniformInt.m_146622_(
                    countObj.get("min").getAsInt(),
                    countObj.get("max").getAsInt()
                );
            } else {
                this.count = UniformInt.m_146622_(1, 1);
            }
        }

        public String getType() { return type; }
        public ResourceLocation getId() { return id; }
        public int getWeight() { return weight; }
        public JsonObject getData() { return data; }
        public IntProvider getCount() { return count; }
    }
}
