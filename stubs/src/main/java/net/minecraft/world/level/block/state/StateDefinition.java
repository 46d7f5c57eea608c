// Stand-in for Minecraft's StateDefinition: the states a block can take (one each here).
package net.minecraft.world.level.block.state;

import java.util.List;

public record StateDefinition(List<BlockState> possibleStates) {
    public List<BlockState> getPossibleStates() {
        return possibleStates;
    }

    public List<BlockState> m_61056_() {
        return getPossibleStates();
    }
}
