// Stand-in for Minecraft's widget base: a box with a message, tooltip and the mouse and key hooks that a screen routes to it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class AbstractWidget {
	private int x;
	private int y;
	protected int width;
	protected int height;
	private Component message;
	private Tooltip tooltip;
	private boolean focused;
	protected boolean isHovered;
	public boolean active = true;
	public boolean visible = true;

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	/** Draws the widget when visible, and offers its tooltip while the mouse is over it. */
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		if (!visible) {
			return;
		}
		// Hover here is tested against the widget's box alone. The game also needs the point to
		// lie inside the current scissor, so a row scrolled under a list's edge can count as
		// hovered in this stub.
		isHovered = mouseX >= x && mouseY >= y && mouseX < getRight() && mouseY < getBottom();
		extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
		if (isHovered && tooltip != null) {
			graphics.setTooltipForNextFrame(tooltip.message(), mouseX, mouseY);
		}
	}

	protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

	protected abstract void updateWidgetNarration(NarrationElementOutput output);

	/**
	 * The game wraps the message in its translated "button" narration. This stub gives a bare copy
	 * of the message.
	 */
	protected MutableComponent createNarrationMessage() {
		return getMessage().copy();
	}

	/**
	 * Only the title is added. The game also adds a usage hint while an active widget is focused
	 * or hovered.
	 */
	protected void defaultButtonNarrationText(NarrationElementOutput output) {
		output.add(NarratedElementType.TITLE, createNarrationMessage());
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (event.button() != 0 || !isMouseOver(event.x(), event.y())) {
			return false;
		}
		playDownSound(Minecraft.getInstance().getSoundManager());
		onClick(event, doubleClick);
		return true;
	}

	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		if (event.button() != 0) {
			return false;
		}
		onDrag(event, dragX, dragY);
		return true;
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		if (event.button() != 0) {
			return false;
		}
		onRelease(event);
		return true;
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		return false;
	}

	public boolean keyPressed(KeyEvent event) {
		return false;
	}

	public boolean charTyped(CharacterEvent event) {
		return false;
	}

	protected void onClick(MouseButtonEvent event, boolean doubleClick) {
	}

	protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
	}

	protected void onRelease(MouseButtonEvent event) {
	}

	/** Only an active, visible widget counts as under the mouse, as in the game. */
	public boolean isMouseOver(double mouseX, double mouseY) {
		return active && visible && mouseX >= x && mouseY >= y && mouseX < getRight() && mouseY < getBottom();
	}

	/** The stand-in plays no sound. */
	public void playDownSound(SoundManager soundManager) {
	}

	/** The stand-in plays no sound. */
	public static void playButtonClickSound(SoundManager soundManager) {
	}

	public boolean isHoveredOrFocused() {
		return isHovered || focused;
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	public Tooltip getTooltip() {
		return tooltip;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}
}
