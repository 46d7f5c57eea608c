// Stand-in for NeoForge's ModConfigSpec: typed config values with defaults, kept in a night-config TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /** Takes the read file's values; a missing or invalid one takes its default. True when the file is to be written. */
    public boolean acceptConfig(CommentedConfig config) {
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            changed |= value.read(config);
        }
        // Keys in the file that no value defines stay there in this stub; NeoForge's spec removes
        // them when it corrects the file.
        comments.forEach(config::setComment);
        return changed;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        /** The comment of the next value or table. */
        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment();
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private List<String> takeComment() {
            List<String> at = List.copyOf(path);
            if (comment != null) {
                comments.put(at, comment);
                comment = null;
            }
            return at;
        }

        private <V extends ConfigValue<?>> V add(String name, Function<List<String>, V> value) {
            path.add(name);
            V made = value.apply(takeComment());
            path.remove(path.size() - 1);
            values.add(made);
            return made;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, at -> new BooleanValue(at, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, at -> new IntValue(at, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, at -> new DoubleValue(at, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values), comments);
        }
    }

    /** One value at its path in the file; readable once the file is loaded. */
    public abstract static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The file's value as T, or null where it has the wrong type or lies out of range. */
        abstract T parse(Object raw);

        boolean read(CommentedConfig config) {
            value = parse(config.get(path));
            if (value == null) {
                value = defaultValue;
                config.set(path, defaultValue);
                return true;
            }
            return false;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        Boolean parse(Object raw) {
            return raw instanceof Boolean value ? value : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        /**
         * An out-of-range number takes the default in this stub, while NeoForge's spec moves it to
         * the nearest bound of the range.
         */
        @Override
        Integer parse(Object raw) {
            return (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min
                    && ((Number) raw).longValue() <= max ? ((Number) raw).intValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        /**
         * Here too an out-of-range value takes the default, not NeoForge's nearest bound.
         */
        @Override
        Double parse(Object raw) {
            return raw instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max
                    ? number.doubleValue() : null;
        }
    }
}
