// Stand-in for Minecraft's NumberProvider: a whole number rolled for loot, a constant or uniform from min to max.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface NumberProvider {
    int getInt(RandomSource random);

    /** A number, or an object with min and max (both included). */
    static NumberProvider of(JsonElement json) {
        if (json.isJsonObject()) {
            JsonObject range = json.getAsJsonObject();
            int min = range.get("min").getAsInt();
            int max = range.get("max").getAsInt();
            return random -> min + random.nextInt(max - min + 1);
        }
        int value = json.getAsInt();
        return random -> value;
    }
}
