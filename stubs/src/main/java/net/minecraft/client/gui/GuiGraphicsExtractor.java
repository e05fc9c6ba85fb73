// Stand-in for Minecraft's GUI draw-state builder: draws into an ARGB image, alpha-blended; sprites are blank placeholders.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import standin.host.EntityPreviewPainter;

public class GuiGraphicsExtractor {
	private static final int SPRITE_PLACEHOLDER = 0xFFD8D8D8;
	private static final int TOOLTIP_WIDTH = 170;

	private final BufferedImage image;
	private final Graphics2D graphics;
	private final Deque<Rectangle> scissors = new ArrayDeque<>();
	private Component tooltip;
	private int tooltipX;
	private int tooltipY;

	public GuiGraphicsExtractor(BufferedImage image) {
		this.image = image;
		this.graphics = image.createGraphics();
		this.graphics.setComposite(AlphaComposite.SrcOver);
	}

	public int guiWidth() {
		return image.getWidth();
	}

	public int guiHeight() {
		return image.getHeight();
	}

	/** Corners may come in either order, as in the game. */
	public void fill(int x0, int y0, int x1, int y1, int color) {
		graphics.setColor(new Color(color, true));
		graphics.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		if (shadow) {
			// The game's shadow is the colour at a quarter brightness, one pixel down and right.
			int dark = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
			glyphs(font, text, x + 1, y + 1, dark);
		}
		glyphs(font, text, x, y, color);
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		text(font, text.getString(), x, y, styled(text, color), shadow);
	}

	public void centeredText(Font font, String text, int x, int y, int color) {
		text(font, text, x - font.width(text) / 2, y, color, true);
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		centeredText(font, text.getString(), x, y, styled(text, color));
	}

	public void blitSprite(RenderPipelines.Pipeline pipeline, TextureAtlasSprite sprite, int x, int y, int width, int height) {
		blitSprite(pipeline, sprite, x, y, width, height, 0xFFFFFFFF);
	}

	public void blitSprite(RenderPipelines.Pipeline pipeline, TextureAtlasSprite sprite, int x, int y, int width, int height, int color) {
		placeholder(x, y, width, height, color);
	}

	public void blitSprite(RenderPipelines.Pipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
		placeholder(x, y, width, height, 0xFFFFFFFF);
	}

	/** Scissors nest: each one is cut to the one it is opened inside. */
	public void enableScissor(int x0, int y0, int x1, int y1) {
		Rectangle area = new Rectangle(x0, y0, Math.max(0, x1 - x0), Math.max(0, y1 - y0));
		if (!scissors.isEmpty()) {
			area = area.intersection(scissors.peek());
			area.setSize(Math.max(0, area.width), Math.max(0, area.height));
		}
		scissors.push(area);
		graphics.setClip(area);
	}

	public void disableScissor() {
		scissors.pop();
		graphics.setClip(scissors.peek());
	}

	/** The last tooltip set in a frame wins; extractDeferredElements draws it over everything. */
	public void setTooltipForNextFrame(Component tooltip, int x, int y) {
		this.tooltip = tooltip;
		this.tooltipX = x;
		this.tooltipY = y;
	}

	public void entity(EntityRenderState state, float scale, Vector3f translation, Quaternionf pose, Quaternionf cameraAngle,
			int x0, int y0, int x1, int y1) {
		EntityPreviewPainter.paint(this, state, scale, x0, y0, x1, y1);
	}

	/** Draws what the frame deferred: the tooltip, beside the mouse and kept on screen. */
	public void extractDeferredElements() {
		if (tooltip == null) {
			return;
		}
		Font font = Minecraft.getInstance().font;
		List<String> lines = font.split(tooltip.getString(), TOOLTIP_WIDTH);
		int width = lines.stream().mapToInt(font::width).max().orElse(0);
		int height = lines.size() * 10 - 2;
		int x = tooltipX + 12 + width + 4 > guiWidth() ? tooltipX - 16 - width : tooltipX + 12;
		int y = Math.clamp(tooltipY - 12, 4, Math.max(4, guiHeight() - height - 4));
		graphics.setClip(null);
		fill(x - 4, y - 4, x + width + 4, y + height + 4, 0xFF2C0B5E);
		fill(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
		for (int line = 0; line < lines.size(); line++) {
			text(font, lines.get(line), x, y + line * 10, 0xFFFFFFFF, true);
		}
		tooltip = null;
	}

	private void glyphs(Font font, String text, int x, int y, int color) {
		graphics.setFont(font.glyphs);
		graphics.setColor(new Color(color, true));
		// One glyph a cell keeps the drawing exactly as wide as Font.width says; the baseline sits 7
		// pixels down, where the game's glyphs end.
		for (int index = 0; index < text.length(); index++) {
			char character = text.charAt(index);
			if (character != ' ') {
				graphics.drawString(String.valueOf(character), x + index * Font.CHARACTER_WIDTH, y + 7);
			}
		}
	}

	private void placeholder(int x, int y, int width, int height, int tint) {
		int color = tint & 0xFF000000;
		for (int shift = 0; shift < 24; shift += 8) {
			color |= (((SPRITE_PLACEHOLDER >> shift) & 0xFF) * ((tint >> shift) & 0xFF) / 255) << shift;
		}
		fill(x, y, x + width, y + height, color);
	}

	/** A style colour replaces the colour given, keeping its alpha. */
	private static int styled(Component text, int color) {
		return text.color() == null ? color : (color & 0xFF000000) | text.color().getColor();
	}
}
