// Stand-in for Minecraft's StateDefinition: the states a block can take, one for each combination of its properties' values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
    private final List<BlockState> states = new ArrayList<>();

    public StateDefinition(Block owner, List<Property<?>> properties) {
        List<Map<Property<?>, Comparable<?>>> combinations = List.of(Map.of());
        for (Property<?> property : properties) {
            combinations = combinations.stream().flatMap(values -> property.getPossibleValues().stream().map(value -> {
                Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
                next.put(property, value);
                return next;
            })).toList();
        }
        combinations.forEach(values -> states.add(new BlockState(owner, values)));
    }

    public List<BlockState> getPossibleStates() {
        return states;
    }

    /** The state with each property at its lowest value. */
    public BlockState any() {
        return states.get(0);
    }

    public List<BlockState> m_61056_() {
        return getPossibleStates();
    }

    public BlockState m_61090_() {
        return any();
    }

    /** The properties a block declares as it is made. */
    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public List<Property<?>> properties() {
            return properties;
        }

        public Builder<O, S> m_61104_(Property<?>... added) {
            return add(added);
        }
    }
}
