/*
 * A button that steps through a fixed list of values and shows the current one as "name: value",
 * or as the value alone, with a per-value tooltip. A click advances one step. Scrolling up goes
 * back and scrolling down goes forward, and both wrap around. Each user step refreshes the label
 * and tooltip and then notifies the OnValueChange listener, while setValue changes the selection
 * without notifying it.
 */
package com.landalor.fireresistancevisuals.client.gui;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

	final class ThemedCycleButton<T> extends AbstractButton {
		private final Component name;
		private final List<T> values;
		private final Function<T, Component> valueLabel;
		private final Function<T, Tooltip> tooltip;
		private final OnValueChange<T> onValueChange;
		private final boolean displayOnlyValue;
		private int index;
		private T value;

		ThemedCycleButton(int width, Component name, T initialValue, List<T> values, Function<T, Component> valueLabel,
				Function<T, Tooltip> tooltip, boolean displayOnlyValue, OnValueChange<T> onValueChange) {
			super(0, 0, width, 20, Component.empty());
			this.setOverrideRenderHighlightedSprite(() -> false);
			// An empty list has no value to show, so construction fails.
			if (values.isEmpty()) {
				throw new IllegalArgumentException("Cycle values cannot be empty");
			}
			this.name = name;
			this.values = List.copyOf(values);
			this.valueLabel = valueLabel;
			this.tooltip = tooltip;
			this.onValueChange = onValueChange;
			this.displayOnlyValue = displayOnlyValue;
			// An initial value missing from the list falls back to the first entry, because
			// indexOf's -1 is raised to 0.
			this.index = Math.max(0, this.values.indexOf(initialValue));
			this.value = this.values.get(this.index);
			this.updateMessageAndTooltip();
		}

		T getValue() {
			return this.value;
		}

		/**
		 * Values not in the list are ignored, and unlike cycle this never calls the listener.
		 */
		void setValue(T value) {
			int newIndex = this.values.indexOf(value);
			if (newIndex >= 0) {
				this.index = newIndex;
				this.value = this.values.get(this.index);
				this.updateMessageAndTooltip();
			}
		}

		@Override
		public void onPress(InputWithModifiers input) {
			this.cycle(1);
		}

		@Override
		public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
			// Inactive buttons and horizontal-only scrolls report the event as unhandled.
			if (!this.active || scrollY == 0.0D) {
				return false;
			}
			this.cycle(scrollY > 0.0D ? -1 : 1);
			this.playDownSound(Minecraft.getInstance().getSoundManager());
			return true;
		}

		private void cycle(int amount) {
			// floorMod keeps the index in range in both directions: with 3 values, -1 from index 0
			// gives 2 and +1 from index 2 gives 0.
			this.index = Math.floorMod(this.index + amount, this.values.size());
			this.value = this.values.get(this.index);
			this.updateMessageAndTooltip();
			this.onValueChange.onValueChange(this, this.value);
		}

		private void updateMessageAndTooltip() {
			Component renderedValue = this.valueLabel.apply(this.value);
			this.setMessage(this.displayOnlyValue ? renderedValue : this.name.copy().append(": ").append(renderedValue));
			// A null tooltip function clears the tooltip.
			this.setTooltip(this.tooltip == null ? null : this.tooltip.apply(this.value));
		}

		@Override
		protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
			ModTheme.drawButton(graphics, this);
		}

		@Override
		public void updateWidgetNarration(NarrationElementOutput output) {
			this.defaultButtonNarrationText(output);
		}

		@FunctionalInterface
		interface OnValueChange<T> {
			void onValueChange(ThemedCycleButton<T> button, T newValue);
		}
	}
