// Stand-in for Minecraft's text field: typed characters go on the end, Backspace takes the last one off, and the responder hears every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private Consumer<String> responder;

	public EditBox(Font font, int width, int height, Component narration) {
		super(0, 0, width, height, narration);
		this.font = font;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
		if (responder != null) {
			responder.accept(this.value);
		}
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		if (value.length() > maxLength) {
			setValue(value);
		}
	}

	public void setResponder(Consumer<String> responder) {
		this.responder = responder;
	}

	/**
	 * Characters are only ever appended at the end. The game's field inserts at its cursor and
	 * replaces any selected text.
	 */
	@Override
	public boolean charTyped(CharacterEvent event) {
		// Control characters are not text, as in the game.
		if (!visible || !isFocused() || Character.isISOControl(event.codepoint())) {
			return false;
		}
		if (value.length() < maxLength) {
			setValue(value + Character.toString(event.codepoint()));
		}
		return true;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// Backspace is the only key handled. The game's field also handles Delete, the arrow, Home
		// and End keys, and the select-all and clipboard shortcuts.
		if (!visible || !isFocused() || event.key() != GLFW.GLFW_KEY_BACKSPACE) {
			return false;
		}
		if (!value.isEmpty()) {
			setValue(value.substring(0, value.length() - 1));
		}
		return true;
	}

	/** Shows the end of the text when it is longer than the field, with a cursor while focused. */
	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fill(getX(), getY(), getRight(), getBottom(), isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
		graphics.fill(getX() + 1, getY() + 1, getRight() - 1, getBottom() - 1, 0xFF000000);
		String shown = isFocused() ? value + "_" : value;
		int room = (getWidth() - 8) / font.width("_");
		if (shown.length() > room) {
			shown = shown.substring(shown.length() - room);
		}
		graphics.text(font, shown, getX() + 4, getY() + (getHeight() - 8) / 2, 0xFFE0E0E0, true);
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		output.add(NarratedElementType.TITLE, getMessage().copy().append(": " + value));
	}
}
