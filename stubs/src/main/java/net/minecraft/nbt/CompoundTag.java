// Stand-in for Minecraft's CompoundTag: named NBT values (strings, numbers, nested tags); a missing number reads 0.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CompoundTag implements Tag {
    /** Filled by NbtIo too. */
    final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    /**
     * Strings and numbers are stored plain, so get gives null for them here, where Minecraft gives
     * their tag; likewise, a StringTag or NumericTag passed to put reads as "" or 0 through
     * getString or getInt.
     */
    public @Nullable Tag get(String key) {
        return values.get(key) instanceof Tag tag ? tag : null;
    }

    /** The list under the key (of any element type here), or an empty one. */
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number value ? value.doubleValue() : 0;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    public void m_128359_(String key, String value) {
        putString(key, value);
    }

    public void m_128365_(String key, Tag tag) {
        put(key, tag);
    }

    public void m_128405_(String key, int value) {
        putInt(key, value);
    }

    public boolean m_128441_(String key) {
        return contains(key);
    }

    public void m_128473_(String key) {
        remove(key);
    }
}
