/*
 * Presents one text field over a parent screen and passes its stripped text to a callback only
 * when a predicate accepts it. init builds the panel, the field, an error label and a Done/Back
 * footer. The field's responder reruns validateInput on each edit, which enables Done and hides
 * the error exactly when the text is valid. An unsaved marker beside the title asks isDirty
 * whenever it renders, and closing returns to the parent without calling the callback.
 */
package com.landalor.fireresistancevisuals.client.gui;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

final class TextInputScreen extends Screen {
	private final Screen parent;
	private final Component fieldLabel;
	private final String initialValue;
	private final Predicate<String> validator;
	private final Consumer<String> done;
	private EditBox input;
	private Button doneButton;
	private StringWidget error;

	TextInputScreen(Screen parent, Component title, Component fieldLabel, String initialValue,
			Predicate<String> validator, Consumer<String> done) {
		super(title);
		this.parent = parent;
		this.fieldLabel = fieldLabel;
		this.initialValue = initialValue;
		this.validator = validator;
		this.done = done;
	}

	@Override
	protected void init() {
		ModPanelLayout.Bounds panel = ModPanelLayout.resolve(this.width, this.height);
		int panelWidth = panel.width();
		int panelHeight = panel.height();
		int panelX = panel.x();
		int panelY = panel.y();
		addAt(new PanelWidget(panelWidth, panelHeight), panelX, panelY);
		addAt(new FireSpriteWidget(14, 14), panelX + 14, panelY + 9);
		addAt(new StringWidget(panelWidth - 42, 14, this.title, this.font), panelX + 34, panelY + 10);
		// The marker sits 4 pixels past the title text, whose width is capped at panelWidth - 70;
		// with panelWidth 300 and an 80-pixel title it lands at panelX + 118.
		addAt(new UnsavedIndicatorWidget(this::isDirty),
				panelX + 38 + Math.min(panelWidth - 70, this.font.width(this.title)), panelY + 12);
		addAt(new ConnectionStatusWidget(panelWidth - 28, FireResistanceVisualsConfigManager::getActiveProfileName,
				Component.translatable("dynamic_fire_visuals.breadcrumb.input")), panelX + 14, panelY + 30);
		addAt(new DividerWidget(panelWidth - 24), panelX + 12, panelY + 48);

		// The field is at most 360 wide and otherwise keeps 14 pixels of margin per side, so
		// panelWidth 300 gives a 272-wide field at panelX + 14.
		int fieldWidth = Math.min(360, panelWidth - 28);
		int fieldX = panelX + (panelWidth - fieldWidth) / 2;
		addAt(new StringWidget(fieldWidth, 9, this.fieldLabel, this.font), fieldX, panelY + 98);
		this.input = new EditBox(this.font, fieldWidth, 20, this.fieldLabel);
		this.input.setMaxLength(128);
		this.input.setValue(this.initialValue);
		this.input.setResponder(value -> this.validateInput());
		addAt(this.input, fieldX, panelY + 113);
		this.error = addAt(new StringWidget(fieldWidth, 9,
				Component.translatable("dynamic_fire_visuals.profile.input.invalid").withStyle(ChatFormatting.RED),
				this.font), fieldX, panelY + 138);

		int footerY = panelY + panelHeight - 35;
		addAt(new DividerWidget(panelWidth - 24), panelX + 12, footerY - 8);
		// Both 100-wide buttons straddle the panel centre with an 8-pixel gap between them.
		this.doneButton = addAt(ThemedButton.create(CommonComponents.GUI_DONE,
				button -> this.submit()).width(100).build(), panelX + panelWidth / 2 - 104, footerY);
		addAt(ThemedButton.create(Component.translatable("dynamic_fire_visuals.navigation.back"),
				button -> this.onClose()).width(100).build(), panelX + panelWidth / 2 + 4, footerY);
		this.setInitialFocus(this.input);
		// Sets Done and the error label for the initial value, since the responder was attached
		// only after that value was set.
		this.validateInput();
	}

	private void validateInput() {
		// Skips calls made before init has created both the Done button and the error label.
		if (this.doneButton == null || this.error == null) {
			return;
		}
		boolean valid = this.validator.test(this.input.getValue().strip());
		this.doneButton.active = valid;
		this.error.visible = !valid;
	}

	private void submit() {
		String value = this.input.getValue().strip();
		// Invalid text is ignored and the screen stays open; leaving the screen is up to the
		// callback.
		if (this.validator.test(value)) {
			this.done.accept(value);
		}
	}

	private boolean isDirty() {
		// Compares the raw text, so "abc " against an initial "abc" counts as dirty even though
		// submit would yield "abc".
		return this.input != null && !this.input.getValue().equals(this.initialValue);
	}

	private <T extends AbstractWidget> T addAt(T widget, int x, int y) {
		widget.setX(x);
		widget.setY(y);
		return this.addRenderableWidget(widget);
	}

	@Override
	public void onClose() {
		this.minecraft.gui.setScreen(this.parent);
	}

}
