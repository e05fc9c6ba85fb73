// Stand-in for Minecraft's language: the English translations of the game and the mod, read from the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
	private static final String[] FILES = {
			"assets/minecraft/lang/en_us.json",
			"assets/dynamic_fire_visuals/lang/en_us.json"
	};
	private static Language instance;

	private final Map<String, String> entries = new HashMap<>();

	private Language() {
		for (String file : FILES) {
			try (InputStream stream = Language.class.getClassLoader().getResourceAsStream(file)) {
				if (stream == null) {
					continue;
				}
				JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
				json.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
		}
	}

	public static Language getInstance() {
		if (instance == null) {
			instance = new Language();
		}
		return instance;
	}

	public String getOrDefault(String key, String fallback) {
		return entries.getOrDefault(key, fallback);
	}
}
