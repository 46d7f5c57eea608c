// Stand-in for Minecraft's CompoundTag: named values, as an entity's persistent data keeps them.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /** 0 where the key is absent or holds no number. */
    public int getInt(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }
}
