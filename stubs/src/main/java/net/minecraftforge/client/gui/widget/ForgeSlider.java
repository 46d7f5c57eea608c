// Stand-in for Forge's ForgeSlider: a slider between a minimum and a maximum; a click sets it at that point.
package net.minecraftforge.client.gui.widget;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class ForgeSlider extends AbstractWidget {
    /** The slider's place, 0 at the left end to 1 at the right. */
    protected double value;
    private final double minValue;
    private final double maxValue;

    /** The label is the prefix; the suffix and the drawn value have no place here, as nothing is drawn. */
    public ForgeSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue,
            double maxValue, double currentValue, boolean drawString) {
        super(x, y, width, height, prefix);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.value = (currentValue - minValue) / (maxValue - minValue);
    }

    public double getValue() {
        return minValue + value * (maxValue - minValue);
    }

    /** Called when the slider moved; a subclass takes the value. */
    protected void applyValue() {
    }

    /** The handle sits 4 units in from each end. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        value = Math.max(0, Math.min(1, (mouseX - (getX() + 4)) / (width - 8)));
        applyValue();
    }
}
