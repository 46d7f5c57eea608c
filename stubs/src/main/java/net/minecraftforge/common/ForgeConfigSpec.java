// Stand-in for Forge's ForgeConfigSpec: a config's values with defaults and comments, held in a night-config TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private CommentedConfig config;

    /**
     * Takes the read file as this spec's values, first setting each missing or invalid value to its
     * default, with the comments. True when a value was set, so the file is to be written.
     */
    public boolean acceptConfig(CommentedConfig data) {
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            if (!value.check.test(data.get(value.path))) {
                data.set(value.path, value.defaultValue);
                corrected = true;
            }
        }
        comments.forEach(data::setComment);
        config = data;
        return corrected;
    }

    /** Writes the values, as they are now set, to the file they were read from. */
    public void save() {
        ((FileConfig) config).save();
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        /** The comment of the next value or section, one line each. */
        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        /** The key of the value's name on a config screen; the stand-in host has no such screen. */
        public Builder translation(String key) {
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            takeComment(path);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(spec, path(name), defaultValue, value -> defaultValue.getClass().isInstance(value)));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(spec, path(name), defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(spec, path(name), defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(spec, path(name), defaultValue,
                    value -> value instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            return spec;
        }

        /** The path of a value in the current section; the pending comment goes to it. */
        private List<String> path(String name) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            takeComment(valuePath);
            return List.copyOf(valuePath);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            spec.values.add(value);
            return value;
        }

        private void takeComment(List<String> at) {
            if (comment != null) {
                spec.comments.put(List.copyOf(at), comment);
                comment = null;
            }
        }
    }

    /** One value, read from the file that the spec last accepted. */
    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> check;

        ConfigValue(ForgeConfigSpec spec, List<String> path, T defaultValue, Predicate<Object> check) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.check = check;
        }

        public T get() {
            return spec.config.get(path);
        }

        /** Sets the value in the config that the spec holds; save() writes it. */
        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, List<String> path, boolean defaultValue) {
            super(spec, path, defaultValue, Boolean.class::isInstance);
        }
    }

    /** A number between min and max, both included. */
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec spec, List<String> path, double defaultValue, double min, double max) {
            super(spec, path, defaultValue, value -> value instanceof Double number && number >= min && number <= max);
        }
    }
}
