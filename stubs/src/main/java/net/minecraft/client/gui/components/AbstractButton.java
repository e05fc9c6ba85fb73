// Stand-in for Minecraft's button base: a widget that a click, Enter or Space presses.
package net.minecraft.client.gui.components;

import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class AbstractButton extends AbstractWidget {
	public AbstractButton(int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public abstract void onPress(InputWithModifiers input);

	protected abstract void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

	/** The stand-in draws no vanilla button sprite under the contents. */
	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		extractContents(graphics, mouseX, mouseY, partialTick);
	}

	/** With no vanilla sprite drawn there is no highlighted one to override. */
	public void setOverrideRenderHighlightedSprite(BooleanSupplier override) {
	}

	@Override
	protected void onClick(MouseButtonEvent event, boolean doubleClick) {
		onPress(event);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		int key = event.key();
		if (!active || !visible || (key != GLFW.GLFW_KEY_ENTER && key != GLFW.GLFW_KEY_SPACE && key != GLFW.GLFW_KEY_KP_ENTER)) {
			return false;
		}
		onPress(event);
		return true;
	}
}
