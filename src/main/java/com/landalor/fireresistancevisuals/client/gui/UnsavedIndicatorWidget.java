/*
 * Draws a small orange marker, and narrates its unsaved message, only while the supplied supplier
 * reports true. It is inactive, so it takes no clicks.
 */
package com.landalor.fireresistancevisuals.client.gui;

import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

final class UnsavedIndicatorWidget extends AbstractWidget {
	private final BooleanSupplier dirty;

	UnsavedIndicatorWidget(BooleanSupplier dirty) {
		super(0, 0, 7, 7, Component.translatable("dynamic_fire_visuals.unsaved"));
		this.dirty = dirty;
		this.active = false;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		if (this.dirty.getAsBoolean()) {
			// The two overlapping fills, a 5x5 square and a 3x7 bar, form a rounded dot 5 pixels
			// wide and 7 tall inside the 7x7 bounds.
			graphics.fill(getX() + 1, getY() + 1, getX() + 6, getY() + 6, ModTheme.ORANGE);
			graphics.fill(getX() + 2, getY(), getX() + 5, getY() + 7, ModTheme.ORANGE);
		}
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		if (this.dirty.getAsBoolean()) {
			output.add(NarratedElementType.TITLE, getMessage());
		}
	}
}
