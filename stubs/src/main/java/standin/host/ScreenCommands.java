// Stand-in host's screen commands: mouse, keys and typing for the open screen, its widget list, and frames of it drawn into PNG files.
package standin.host;

import com.mojang.blaze3d.platform.InputConstants;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public final class ScreenCommands {
	/** The frames that the game would draw while a dropped row settles, at 60 frames a second. */
	private static final int FRAMES_AFTER_DRAG = 30;
	/** Where the mouse was last; frames are drawn with it there, so hover and tooltips show as in the game. */
	private static int mouseX = -1;
	private static int mouseY = -1;

	/** Returns false when no screen is open to take the key. */
	public static boolean keyToScreen(InputConstants.Key key) {
		Screen screen = open();
		if (screen == null) {
			return false;
		}
		screen.keyPressed(new KeyEvent(key.getValue(), 0, 0));
		return true;
	}

	public static String click(int x, int y) {
		Screen screen = open();
		if (screen == null) {
			return "no screen";
		}
		mouseX = x;
		mouseY = y;
		MouseButtonEvent event = new MouseButtonEvent(x, y, 0);
		boolean handled = screen.mouseClicked(event, false);
		release(event);
		return "click " + x + " " + y + ": " + outcome(handled, screen);
	}

	/** Presses, moves in steps of at most 4 pixels, releases, then lets the game draw a few frames. */
	public static String drag(int x1, int y1, int x2, int y2) {
		Screen screen = open();
		if (screen == null) {
			return "no screen";
		}
		mouseX = x1;
		mouseY = y1;
		boolean handled = screen.mouseClicked(new MouseButtonEvent(x1, y1, 0), false);
		int steps = Math.max(1, (int) Math.ceil(Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 4.0D));
		for (int step = 1; step <= steps && open() == screen; step++) {
			int x = x1 + (x2 - x1) * step / steps;
			int y = y1 + (y2 - y1) * step / steps;
			screen.mouseDragged(new MouseButtonEvent(x, y, 0), x - mouseX, y - mouseY);
			mouseX = x;
			mouseY = y;
		}
		release(new MouseButtonEvent(x2, y2, 0));
		for (int frame = 0; frame < FRAMES_AFTER_DRAG; frame++) {
			frame();
		}
		return "drag " + x1 + " " + y1 + " " + x2 + " " + y2 + ": " + outcome(handled, screen);
	}

	public static String scroll(int x, int y, double amount) {
		Screen screen = open();
		if (screen == null) {
			return "no screen";
		}
		mouseX = x;
		mouseY = y;
		return "scroll " + x + " " + y + " " + amount + ": " + outcome(screen.mouseScrolled(x, y, 0.0D, amount), screen);
	}

	public static String type(String text) {
		Screen screen = open();
		if (screen == null) {
			return "no screen";
		}
		boolean handled = false;
		for (int codepoint : text.codePoints().toArray()) {
			handled |= screen.charTyped(new CharacterEvent(codepoint, 0));
		}
		return "type \"" + text + "\": " + outcome(handled, screen);
	}

	/** The open screen's class, then a line a widget in drawing order, list rows indented below their list. */
	public static String screen() {
		Screen screen = open();
		if (screen == null) {
			return "no screen";
		}
		StringBuilder out = new StringBuilder(screen.getClass().getSimpleName());
		for (AbstractWidget widget : screen.children()) {
			out.append('\n').append(widget.getClass().getSimpleName()).append(' ').append(box(widget.getX(), widget.getY(),
					widget.getWidth(), widget.getHeight())).append(" \"").append(widget.getMessage().getString()).append("\" ")
					.append(widget.active ? "active" : "inactive");
			if (!widget.visible) {
				out.append(" hidden");
			}
			if (widget.isFocused()) {
				out.append(" focused");
			}
			if (widget.getTooltip() != null) {
				out.append(" tooltip \"").append(widget.getTooltip().message().getString()).append('"');
			}
			if (widget instanceof ObjectSelectionList<?> list) {
				entries(out, list);
			}
		}
		return out.toString();
	}

	public static String shot(String file) {
		BufferedImage image = frame();
		try {
			ImageIO.write(image, "png", new File(file));
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		Screen screen = open();
		return "shot " + file + ": " + image.getWidth() + "x" + image.getHeight() + " "
				+ (screen == null ? "no screen" : screen.getClass().getSimpleName());
	}

	public static String size(int width, int height) {
		Minecraft.getInstance().gui.resize(width, height);
		Screen screen = open();
		return "size " + width + " " + height + (screen == null ? "" : ": " + screen.getClass().getSimpleName());
	}

	private static <E extends ObjectSelectionList.Entry<E>> void entries(StringBuilder out, ObjectSelectionList<E> list) {
		for (E entry : list.children()) {
			if (entry.getY() + entry.getHeight() > list.getY() && entry.getY() < list.getBottom()) {
				out.append("\n  entry ").append(box(entry.getX(), entry.getY(), entry.getWidth(), entry.getHeight()))
						.append(" \"").append(entry.getNarration().getString()).append('"')
						.append(list.getSelected() == entry ? " selected" : "");
			}
		}
	}

	/** One frame of the window: the open screen with the mouse where it was last, tooltips on top. */
	private static BufferedImage frame() {
		Minecraft minecraft = Minecraft.getInstance();
		BufferedImage image = new BufferedImage(minecraft.gui.width(), minecraft.gui.height(), BufferedImage.TYPE_INT_ARGB);
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
		Screen screen = open();
		if (screen == null) {
			graphics.fill(0, 0, image.getWidth(), image.getHeight(), 0xFF000000);
		} else {
			screen.extractRenderState(graphics, mouseX, mouseY, 0.0F);
		}
		graphics.extractDeferredElements();
		return image;
	}

	/** The release goes to whichever screen is open by then, as the game's does. */
	private static void release(MouseButtonEvent event) {
		Screen screen = open();
		if (screen != null) {
			screen.mouseReleased(event);
		}
	}

	private static String outcome(boolean handled, Screen before) {
		Screen now = open();
		String result = handled ? "handled" : "not handled";
		return now == before ? result : result + ", now " + (now == null ? "no screen" : now.getClass().getSimpleName());
	}

	private static String box(int x, int y, int width, int height) {
		return x + " " + y + " " + width + " " + height;
	}

	private static Screen open() {
		return Minecraft.getInstance().gui.screen();
	}

	private ScreenCommands() {
	}
}
