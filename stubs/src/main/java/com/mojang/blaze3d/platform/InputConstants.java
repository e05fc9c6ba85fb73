// Stand-in for Minecraft's input constants: key names such as key.keyboard.f6 to and from GLFW codes.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
	private static final Map<String, Integer> CODES = new HashMap<>();
	private static final Map<Integer, String> NAMES = new HashMap<>();

	static {
		// The constants are inlined at compile time, so the GLFW class and its natives never load.
		for (int offset = 0; offset < 26; offset++) {
			name(GLFW.GLFW_KEY_A + offset, String.valueOf((char) ('a' + offset)));
		}
		for (int offset = 0; offset < 10; offset++) {
			name(GLFW.GLFW_KEY_0 + offset, String.valueOf(offset));
		}
		for (int offset = 0; offset < 25; offset++) {
			name(GLFW.GLFW_KEY_F1 + offset, "f" + (offset + 1));
		}
		name(GLFW.GLFW_KEY_SPACE, "space");
		name(GLFW.GLFW_KEY_ESCAPE, "escape");
		name(GLFW.GLFW_KEY_ENTER, "enter");
		name(GLFW.GLFW_KEY_TAB, "tab");
		name(GLFW.GLFW_KEY_BACKSPACE, "backspace");
		name(GLFW.GLFW_KEY_DELETE, "delete");
		name(GLFW.GLFW_KEY_RIGHT, "right");
		name(GLFW.GLFW_KEY_LEFT, "left");
		name(GLFW.GLFW_KEY_DOWN, "down");
		name(GLFW.GLFW_KEY_UP, "up");
		name(GLFW.GLFW_KEY_HOME, "home");
		name(GLFW.GLFW_KEY_END, "end");
		name(GLFW.GLFW_KEY_LEFT_SHIFT, "left.shift");
		name(GLFW.GLFW_KEY_LEFT_CONTROL, "left.control");
		name(GLFW.GLFW_KEY_LEFT_ALT, "left.alt");
	}

	public static final Key UNKNOWN = new Key("key.keyboard.unknown", -1);

	private static void name(int code, String suffix) {
		CODES.put("key.keyboard." + suffix, code);
		NAMES.put(code, "key.keyboard." + suffix);
	}

	/** An unknown name throws, as the game's parser does. */
	public static Key getKey(String name) {
		if (UNKNOWN.getName().equals(name)) {
			return UNKNOWN;
		}
		Integer code = CODES.get(name);
		if (code == null) {
			throw new IllegalArgumentException("Unknown key name: " + name);
		}
		return new Key(name, code);
	}

	public static Key getKey(KeyEvent event) {
		return Type.KEYSYM.getOrCreate(event.key());
	}

	/** Short names as the console takes them: "f6", "escape", "a". */
	public static Key fromShortName(String shortName) {
		return getKey("key.keyboard." + shortName.toLowerCase(Locale.ROOT));
	}

	private InputConstants() {
	}

	public enum Type {
		KEYSYM;

		public Key getOrCreate(int code) {
			String name = NAMES.get(code);
			return name == null ? UNKNOWN : new Key(name, code);
		}
	}

	public static final class Key {
		private final String name;
		private final int value;

		private Key(String name, int value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public int getValue() {
			return value;
		}

		/** The game shows letters and function keys in upper case, as on the key caps. */
		public Component getDisplayName() {
			if (this == UNKNOWN || value == -1) {
				return Component.translatable("key.keyboard.unknown");
			}
			String suffix = name.substring("key.keyboard.".length()).replace('.', ' ');
			return Component.literal(suffix.length() <= 3 ? suffix.toUpperCase(Locale.ROOT)
					: Character.toUpperCase(suffix.charAt(0)) + suffix.substring(1));
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Key key && key.value == value;
		}

		@Override
		public int hashCode() {
			return value;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
