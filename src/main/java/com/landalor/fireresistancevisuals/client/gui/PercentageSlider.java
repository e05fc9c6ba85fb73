package com.landalor.fireresistancevisuals.client.gui;

import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Slider widget that displays an integer percentage and notifies a caller when its value changes.
 * It converts between Minecraft's normalized slider value and an integer percentage within a range,
 * shows a dedicated label when the value equals its configured default value, and leaves
 * persistence and screen-specific side effects to the caller's callback.
 */
final class PercentageSlider extends AbstractSliderButton {
    private final int minimum;
    private final int maximum;
    private final int defaultValue;
    private final String valueKey;
    private final String defaultValueKey;
    private final String narrationKey;
    private final IntConsumer onValueChanged;
    private int percentage;

    PercentageSlider(
            int width,
            int percentage,
            int minimum,
            int maximum,
            int defaultValue,
            String valueKey,
            String defaultValueKey,
            String tooltipKey,
            String narrationKey,
            IntConsumer onValueChanged
    ) {
        // The range is clamped here because the fields are not yet assigned when super runs.
        // Example: 50 in 0..200 gives 0.25.
        super(0, 0, width, 20, Component.empty(), toSliderValue(percentage, minimum, maximum));
        this.minimum = minimum;
        this.maximum = maximum;
        this.defaultValue = defaultValue;
        this.valueKey = valueKey;
        this.defaultValueKey = defaultValueKey;
        this.narrationKey = narrationKey;
        this.onValueChanged = onValueChanged;
        this.percentage = Math.clamp(percentage, minimum, maximum);

        if (tooltipKey != null) {
            setTooltip(Tooltip.create(Component.translatable(tooltipKey)));
        }
        // Replaces the empty message passed to super so the label is right before the first drag.
        updateMessage();
    }

    private static double toSliderValue(int percentage, int minimum, int maximum) {
        int clamped = Math.clamp(percentage, minimum, maximum);
        // Requires maximum greater than minimum; equal bounds divide by zero.
        return (double) (clamped - minimum) / (maximum - minimum);
    }

    @Override
    protected void updateMessage() {
        // The default label appears only on an exact match, so a default outside the range never
        // shows.
        String key = percentage == defaultValue ? defaultValueKey : valueKey;
        setMessage(Component.translatable(key, percentage));
    }

    @Override
    protected void applyValue() {
        // Snap the continuous slider position to a whole percentage.
        percentage = Math.clamp(minimum + (int) Math.round(value * (maximum - minimum)), minimum, maximum);
        // Writing the snapped value back moves the thumb onto the whole step. Example: 0..200 at
        // 0.2537 gives 51, then 0.255.
        value = toSliderValue(percentage, minimum, maximum);
        // Runs on every apply, even when the percentage is unchanged.
        onValueChanged.accept(percentage);
    }

    @Override
    public void extractWidgetRenderState(
            GuiGraphicsExtractor graphics,
            int mouseX,
            int mouseY,
            float partialTick
    ) {
        ModTheme.drawSlider(graphics, this, value);
    }

    @Override
    protected MutableComponent createNarrationMessage() {
        return Component.translatable(narrationKey, getMessage());
    }
}
