// Stand-in for Minecraft's widget tooltip: the text that shows while the mouse is over a widget.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Tooltip {
	private final Component message;

	private Tooltip(Component message) {
		this.message = message;
	}

	public static Tooltip create(Component message) {
		return new Tooltip(message);
	}

	/** The game turns the text into wrapped lines; the stand-in's drawing and console read it as is. */
	public Component message() {
		return message;
	}
}
