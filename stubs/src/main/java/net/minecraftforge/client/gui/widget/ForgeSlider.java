// Stand-in for Forge's ForgeSlider: a slider between a minimum and a maximum, snapped to its step; a click sets it at that point.
package net.minecraftforge.client.gui.widget;

import java.text.DecimalFormat;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class ForgeSlider extends AbstractWidget {
    /** The slider's place, 0 at the left end to 1 at the right. */
    protected double value;
    private final double minValue;
    private final double maxValue;
    private final double stepSize;
    private final Component prefix;
    private final Component suffix;
    private final boolean drawString;
    private final DecimalFormat format;

    /** A step of 0 leaves the value free and shows it with that many decimals (at most 4). */
    public ForgeSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue,
            double maxValue, double currentValue, double stepSize, int precision, boolean drawString) {
        super(x, y, width, height, Component.empty());
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepSize = Math.abs(stepSize);
        this.value = snapToNearest((currentValue - minValue) / (maxValue - minValue));
        this.drawString = drawString;
        if (stepSize == 0) {
            this.format = new DecimalFormat(Math.min(precision, 4) > 0 ? "0." + "0".repeat(Math.min(precision, 4)) : "0");
        } else if (this.stepSize == Math.floor(this.stepSize)) {
            this.format = new DecimalFormat("0");
        } else {
            this.format = new DecimalFormat(Double.toString(this.stepSize).replaceAll("\\d", "0"));
        }
        updateMessage();
    }

    /** Forge's short form: a step of 1 with no decimals. */
    public ForgeSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue,
            double maxValue, double currentValue, boolean drawString) {
        this(x, y, width, height, prefix, suffix, minValue, maxValue, currentValue, 1, 0, drawString);
    }

    public double getValue() {
        return minValue + value * (maxValue - minValue);
    }

    public String getValueString() {
        return format.format(getValue());
    }

    private double snapToNearest(double share) {
        share = Math.max(0, Math.min(1, share));
        if (stepSize <= 0) {
            return share;
        }
        double snapped = stepSize * Math.round((minValue + share * (maxValue - minValue)) / stepSize);
        snapped = Math.max(Math.min(minValue, maxValue), Math.min(Math.max(minValue, maxValue), snapped));
        return (snapped - minValue) / (maxValue - minValue);
    }

    /** The label: prefix, value and suffix when the value is drawn, else empty. */
    protected void updateMessage() {
        setMessage(drawString ? Component.empty().append(prefix).append(getValueString()).append(suffix) : Component.empty());
    }

    /** Called when the slider moved; a subclass takes the value. */
    protected void applyValue() {
    }

    /** The handle sits 4 units in from each end. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        double old = value;
        value = snapToNearest((mouseX - (getX() + 4)) / (width - 8));
        if (old != value) {
            applyValue();
        }
        updateMessage();
    }
}
