// Stand-in for Minecraft's slider: a value from 0 to 1 that a click or drag sets from the mouse's x.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	/** Half the knob's width: the value runs from 4 px inside the left edge to 4 px inside the right. */
	private static final int KNOB_HALF_WIDTH = 4;

	protected double value;

	public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();

	@Override
	protected void onClick(MouseButtonEvent event, boolean doubleClick) {
		setValueFromMouse(event.x());
	}

	@Override
	protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
		setValueFromMouse(event.x());
	}

	private void setValueFromMouse(double mouseX) {
		double previous = value;
		value = Math.clamp((mouseX - (getX() + KNOB_HALF_WIDTH)) / (getWidth() - KNOB_HALF_WIDTH * 2), 0.0D, 1.0D);
		if (value != previous) {
			applyValue();
		}
		updateMessage();
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		defaultButtonNarrationText(output);
	}
}
