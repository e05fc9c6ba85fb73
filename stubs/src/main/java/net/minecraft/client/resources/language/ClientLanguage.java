// Stand-in for Minecraft's client language: the English translations of the game and the mod, read
// from the class path.
package net.minecraft.client.resources.language;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.locale.Language;

public class ClientLanguage extends Language {
	private static final String[] FILES = {
			"assets/minecraft/lang/en_us.json",
			"assets/dynamic_fire_visuals/lang/en_us.json"
	};

	private final Map<String, String> entries = new HashMap<>();

	public ClientLanguage() {
		// The game loads the selected languages from every resource pack; this stub reads only
		// these English class-path files and skips absent ones.
		for (String file : FILES) {
			try (InputStream stream = ClientLanguage.class.getClassLoader().getResourceAsStream(file)) {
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

	@Override
	public String getOrDefault(String key, String fallback) {
		return entries.getOrDefault(key, fallback);
	}
}
