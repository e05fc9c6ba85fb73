// Stand-in for Minecraft's key mapping: a named binding that counts presses of its key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	/** Every mapping by name; the game keeps it private. */
	private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
	private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();

	private final String name;
	private final Category category;
	private InputConstants.Key key;
	private int clickCount;

	public KeyMapping(String name, int keyCode, Category category) {
		this.name = name;
		this.category = category;
		this.key = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
		ALL.put(name, this);
		resetMapping();
	}

	/** A press of a key gives one click to each mapping bound to it. */
	public static void click(InputConstants.Key key) {
		for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) {
			mapping.clickCount++;
		}
	}

	public static void resetMapping() {
		MAP.clear();
		for (KeyMapping mapping : ALL.values()) {
			if (!mapping.key.equals(InputConstants.UNKNOWN)) {
				MAP.computeIfAbsent(mapping.key, key -> new ArrayList<>()).add(mapping);
			}
		}
	}

	public boolean consumeClick() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}

	public void setKey(InputConstants.Key key) {
		this.key = key;
	}

	public String saveString() {
		return key.getName();
	}

	public String getName() {
		return name;
	}

	public Category getCategory() {
		return category;
	}

	public Component getTranslatedKeyMessage() {
		return key.getDisplayName();
	}

	public record Category(Identifier id) {
		public static final Category MOVEMENT = register(Identifier.withDefaultNamespace("movement"));
		public static final Category INVENTORY = register(Identifier.withDefaultNamespace("inventory"));

		/**
		 * Only builds the record: no sort order is kept and an id registered twice is accepted,
		 * where the game throws.
		 */
		public static Category register(Identifier id) {
			return new Category(id);
		}

		public Component label() {
			return Component.translatable("key.category." + id.getNamespace() + "." + id.getPath());
		}
	}
}
