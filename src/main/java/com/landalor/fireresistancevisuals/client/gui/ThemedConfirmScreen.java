/*
 * Asks a yes/no question over a parent screen and reports the answer to a callback. init lays out
 * the themed panel, a centred and wrapped description, and Yes/No footer buttons. Yes, No and
 * closing the screen all go through finish, so the callback receives true only from Yes.
 */
package com.landalor.fireresistancevisuals.client.gui;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

final class ThemedConfirmScreen extends Screen {
	private final Screen parent;
	private final Component description;
	private final Consumer<Boolean> result;

	ThemedConfirmScreen(Screen parent, Component title, Component description, Consumer<Boolean> result) {
		super(title);
		this.parent = parent;
		this.description = description;
		this.result = result;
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
		addAt(new ConnectionStatusWidget(panelWidth - 28, FireResistanceVisualsConfigManager::getActiveProfileName,
				Component.translatable("dynamic_fire_visuals.breadcrumb.confirmation")), panelX + 14, panelY + 30);
		addAt(new DividerWidget(panelWidth - 24), panelX + 12, panelY + 48);

		// The description wraps to the panel width minus 48 and shows at most 4 rows. Its centring
		// uses the width measured after wrapping.
		MultiLineTextWidget message = new MultiLineTextWidget(this.description, this.font)
				.setMaxWidth(panelWidth - 48).setMaxRows(4).setCentered(true);
		addAt(message, panelX + (panelWidth - message.getWidth()) / 2, panelY + 104);

		int footerY = panelY + panelHeight - 35;
		addAt(new DividerWidget(panelWidth - 24), panelX + 12, footerY - 8);
		addAt(ThemedButton.create(CommonComponents.GUI_YES, button -> this.finish(true)).width(100).build(),
				panelX + panelWidth / 2 - 104, footerY);
		addAt(ThemedButton.create(CommonComponents.GUI_NO, button -> this.finish(false)).width(100).build(),
				panelX + panelWidth / 2 + 4, footerY);
	}

	/**
	 * The callback runs first and may open another screen. The parent is restored only if this
	 * screen is still showing, so a screen opened by the callback is not replaced.
	 */
	private void finish(boolean confirmed) {
		this.result.accept(confirmed);
		if (this.minecraft.gui.screen() == this) {
			this.minecraft.gui.setScreen(this.parent);
		}
	}

	private <T extends AbstractWidget> T addAt(T widget, int x, int y) {
		widget.setX(x);
		widget.setY(y);
		return this.addRenderableWidget(widget);
	}

	@Override
	public void onClose() {
		// Escape or any other close counts as declining.
		this.finish(false);
	}

}
