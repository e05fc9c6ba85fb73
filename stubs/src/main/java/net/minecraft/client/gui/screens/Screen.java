// Stand-in for Minecraft's screen: holds widgets, draws them in order, and routes the mouse, keys and typed characters to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private AbstractWidget focused;
	private AbstractWidget pressed;

	protected Screen(Component title) {
		this.title = title;
	}

	/** Sizes the screen and builds its widgets afresh. */
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		widgets.clear();
		focused = null;
		pressed = null;
		init();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		widgets.add(widget);
		return widget;
	}

	/** The widgets in drawing order; the last one is on top. */
	public List<AbstractWidget> children() {
		return Collections.unmodifiableList(widgets);
	}

	protected void setInitialFocus(AbstractWidget widget) {
		setFocused(widget);
	}

	public void setFocused(AbstractWidget widget) {
		if (focused != null) {
			focused.setFocused(false);
		}
		focused = widget;
		if (widget != null) {
			widget.setFocused(true);
		}
	}

	public void tick() {
	}

	public void removed() {
	}

	public boolean shouldCloseOnEsc() {
		return true;
	}

	/** With no screen to go back to, closing leaves no screen open. */
	public void onClose() {
		minecraft.gui.setScreen(null);
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		extractBackground(graphics);
		for (AbstractWidget widget : List.copyOf(widgets)) {
			widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
		}
	}

	/** The stand-in has no world or panorama to draw, so plain colours stand for them. */
	protected void extractBackground(GuiGraphicsExtractor graphics) {
		if (minecraft.level != null) {
			graphics.fill(0, 0, width, height, 0xFF5A7FB0);
			graphics.fill(0, 0, width, height, 0xA0101010);
		} else {
			graphics.fill(0, 0, width, height, 0xFF1C1C1C);
		}
	}

	/**
	 * The topmost widget that takes the press gets the focus and the drags and release that follow.
	 * A handler may replace this screen's widgets; a widget no longer here then keeps neither.
	 */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (AbstractWidget widget : List.copyOf(widgets).reversed()) {
			if (widget.visible && widget.mouseClicked(event, doubleClick)) {
				if (widgets.contains(widget)) {
					setFocused(widget);
					pressed = widget;
				}
				return true;
			}
		}
		return false;
	}

	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		return pressed != null && pressed.mouseDragged(event, dragX, dragY);
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		AbstractWidget widget = pressed;
		pressed = null;
		return widget != null && widget.mouseReleased(event);
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		for (AbstractWidget widget : List.copyOf(widgets).reversed()) {
			if (widget.visible && widget.getX() <= mouseX && mouseX < widget.getRight() && widget.getY() <= mouseY
					&& mouseY < widget.getBottom() && widget.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
				return true;
			}
		}
		return false;
	}

	public boolean keyPressed(KeyEvent event) {
		if (event.key() == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
			onClose();
			return true;
		}
		return focused != null && focused.keyPressed(event);
	}

	public boolean charTyped(CharacterEvent event) {
		return focused != null && focused.charTyped(event);
	}
}
