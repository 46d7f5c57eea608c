/*
 * Keeps a static registry of LuckyFunction handlers keyed by id. Registering an existing id
 * overwrites the earlier entry, and getFunction returns null for unregistered ids, which
 * hasFunction lets callers check first.
 */
package org.obdanix.yee.luckyblocks.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class LuckyFunctionManager {
    private static final Map<ResourceLocation, LuckyFunction> FUNCTIONS = new HashMap<>();

    public static void register(ResourceLocation id, LuckyFunction function) {
        FUNCTIONS.put(id, function);
    }

    public static LuckyFunction getFunction(ResourceLocation id) {
        return FUNCTIONS.get(id);
    }

    public static boolean hasFunction(ResourceLocation id) {
        return FUNCTIONS.containsKey(id);
    }
}
