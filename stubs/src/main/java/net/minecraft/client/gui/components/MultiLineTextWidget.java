// Stand-in for Minecraft's wrapped text: lines wrapped to a maximum width and row count; the widget takes the size of the text it holds.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class MultiLineTextWidget extends AbstractWidget {
	private final Font font;
	private int maxWidth = Integer.MAX_VALUE;
	private int maxRows = Integer.MAX_VALUE;
	private boolean centered;
	private List<String> lines;

	public MultiLineTextWidget(Component message, Font font) {
		super(0, 0, 0, 0, message);
		this.font = font;
		this.active = false;
		layOut();
	}

	public MultiLineTextWidget setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		layOut();
		return this;
	}

	public MultiLineTextWidget setMaxRows(int maxRows) {
		this.maxRows = maxRows;
		layOut();
		return this;
	}

	public MultiLineTextWidget setCentered(boolean centered) {
		this.centered = centered;
		return this;
	}

	private void layOut() {
		List<String> wrapped = font.split(getMessage().getString(), maxWidth);
		lines = wrapped.subList(0, Math.min(maxRows, wrapped.size()));
		width = lines.stream().mapToInt(font::width).max().orElse(0);
		height = lines.size() * font.lineHeight;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		Component message = getMessage();
		// Every line is drawn in one colour, taken from the message itself. The game keeps the
		// style of each styled part.
		int color = message.color() == null ? 0xFFFFFFFF : 0xFF000000 | message.color().getColor();
		for (int row = 0; row < lines.size(); row++) {
			String line = lines.get(row);
			int x = centered ? getX() + (getWidth() - font.width(line)) / 2 : getX();
			graphics.text(font, line, x, getY() + row * font.lineHeight, color, true);
		}
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		defaultButtonNarrationText(output);
	}
}
