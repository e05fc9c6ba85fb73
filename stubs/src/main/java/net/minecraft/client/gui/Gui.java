// Stand-in for Minecraft's window and screen holder: the open screen and the GUI size it is laid out for.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	private final Minecraft minecraft;
	private Screen screen;
	private int width = 640;
	private int height = 360;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Screen screen() {
		return screen;
	}

	/** Setting the open screen again builds it again, as the game does. */
	public void setScreen(Screen screen) {
		if (this.screen != null && this.screen != screen) {
			this.screen.removed();
		}
		this.screen = screen;
		if (screen != null) {
			screen.init(minecraft, width, height);
		}
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		if (screen != null) {
			screen.init(minecraft, width, height);
		}
	}
}
