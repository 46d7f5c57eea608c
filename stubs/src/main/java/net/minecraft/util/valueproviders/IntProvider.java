// Stand-in for Minecraft's IntProvider: a whole number drawn between its bounds.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    public abstract int sample(RandomSource random);

    public abstract int getMinValue();

    public abstract int getMaxValue();

    public int m_214085_(RandomSource random) {
        return sample(random);
    }

    public int m_142739_() {
        return getMinValue();
    }

    public int m_142737_() {
        return getMaxValue();
    }
}
