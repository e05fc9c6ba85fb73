// Stand-in for Minecraft's text label: one line, left-aligned and centred vertically, cut with an ellipsis when it does not fit.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
	private final Font font;

	public StringWidget(Component message, Font font) {
		this(font.width(message), font.lineHeight, message, font);
	}

	public StringWidget(int width, int height, Component message, Font font) {
		super(0, 0, width, height, message);
		this.font = font;
		this.active = false;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		Component message = getMessage();
		String text = message.getString();
		if (font.width(text) > getWidth()) {
			text = font.plainSubstrByWidth(text, getWidth() - font.width("…")) + "…";
		}
		// The whole line takes one colour from the message. The game keeps the style of each
		// styled part.
		int color = message.color() == null ? 0xFFFFFFFF : 0xFF000000 | message.color().getColor();
		graphics.text(font, text, getX(), getY() + (getHeight() - font.lineHeight + 1) / 2, color, true);
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		defaultButtonNarrationText(output);
	}
}
