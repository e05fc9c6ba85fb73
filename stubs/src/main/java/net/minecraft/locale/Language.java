// Stand-in for Minecraft's language: where the game looks up translations. The client's language,
// ClientLanguage, holds them.
package net.minecraft.locale;

import net.minecraft.client.resources.language.ClientLanguage;

public abstract class Language {
	private static Language instance;

	public static Language getInstance() {
		if (instance == null) {
			instance = new ClientLanguage();
		}
		return instance;
	}

	public abstract String getOrDefault(String key, String fallback);
}
