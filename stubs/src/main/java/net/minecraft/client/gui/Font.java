// Stand-in for Minecraft's font: 6 GUI pixels a character, about the game font's average, and 9 a line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Font {
	static final int CHARACTER_WIDTH = 6;
	/** DejaVu Sans Mono at 10 px advances about 6 px and has capitals 7 px tall, like the game's glyphs. */
	final java.awt.Font glyphs = new java.awt.Font("DejaVu Sans Mono", java.awt.Font.PLAIN, 10);
	public final int lineHeight = 9;

	public int width(String text) {
		return text.length() * CHARACTER_WIDTH;
	}

	public int width(Component text) {
		return width(text.getString());
	}

	public String plainSubstrByWidth(String text, int maxWidth) {
		return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHARACTER_WIDTH)));
	}

	/** Wraps at spaces into lines no wider than maxWidth; a word longer than a line is cut. */
	public List<String> split(String text, int maxWidth) {
		int perLine = Math.max(1, maxWidth / CHARACTER_WIDTH);
		List<String> lines = new ArrayList<>();
		for (String paragraph : text.split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ")) {
				if (!line.isEmpty() && line.length() + 1 + word.length() > perLine) {
					lines.add(line.toString());
					line.setLength(0);
				}
				while (word.length() > perLine) {
					lines.add(word.substring(0, perLine));
					word = word.substring(perLine);
				}
				line.append(line.isEmpty() ? "" : " ").append(word);
			}
			lines.add(line.toString());
		}
		return lines;
	}
}
