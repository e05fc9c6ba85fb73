// Stand-in for Minecraft's text component: literal or translated text with appended parts and a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface Component {
	/** The text with translations and their arguments resolved, siblings included. */
	String getString();

	MutableComponent copy();

	/** The style's colour, or null for the colour the caller draws with; the game keeps it in a Style. */
	ChatFormatting color();

	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	static MutableComponent empty() {
		return literal("");
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}
}
