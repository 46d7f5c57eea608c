// Stand-in for Minecraft's IntegerProperty: a named block state property with the whole numbers min to max.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.IntStream;

public final class IntegerProperty {
    private final String name;
    private final List<Integer> values;

    private IntegerProperty(String name, int min, int max) {
        this.name = name;
        this.values = IntStream.rangeClosed(min, max).boxed().toList();
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }

    public static IntegerProperty m_61631_(String name, int min, int max) {
        return create(name, min, max);
    }

    public List<Integer> getPossibleValues() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
