/*
 * Drives the settings screen through console commands and checks what its controls change, when
 * the file is written, and how the layout fits the window. Before each test defaults are saved and
 * flushed to disk, and the screen is opened with modmenu. Afterwards the screen is closed, the
 * window set back to 640 by 360, and defaults written again. The helpers parse the "screen" dump:
 * a label's StringWidget line gives a y, the control sharing that y gives x, y and width, and
 * clicks land at a fraction along that width.
 */
package com.landalor.fireresistancevisuals.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Console;

class FireResistanceVisualsConfigScreenTest {
	@BeforeEach
	void openSettings() {
		// Flushing makes the file hold the default modes, so the later check that a mode name is
		// absent from it holds.
		FireResistanceVisualsConfigManager.saveActive(FireResistanceVisualsConfig.defaults(), true);
		FireResistanceVisualsConfigManager.flushPendingSave();
		Console.run("modmenu");
	}

	@AfterEach
	void closeSettings() {
		Minecraft.getInstance().gui.setScreen(null);
		// Restores the window size a test may have shrunk.
		Console.run("size 640 360");
		FireResistanceVisualsConfigManager.saveActive(FireResistanceVisualsConfig.defaults(), true);
		FireResistanceVisualsConfigManager.flushPendingSave();
	}

	/** The screen line of the control on the same row as the label, split into its words. */
	private static String[] control(String label) {
		String[] lines = Console.run("screen").split("\n");
		for (String line : lines) {
			if (line.startsWith("StringWidget ") && line.contains("\"" + label + "\"")) {
				// Field 2 of a screen line is its y; the non-label line with the same y is the
				// control beside the label.
				String y = line.split(" ")[2];
				for (String other : lines) {
					String[] words = other.split(" ");
					if (!other.startsWith("StringWidget ") && words.length > 2 && words[2].equals(y)) {
						return words;
					}
				}
			}
		}
		throw new AssertionError("no control beside " + label);
	}

	private static void click(String label, double fraction) {
		String[] box = control(label);
		// Fields 1 and 3 are x and width, and 4 pixels are kept off each end: for width 108 a
		// fraction of 0.5 clicks at x + 4 + 50, and 1.0 at x + 104; the click lands 10 below the
		// top.
		int x = Integer.parseInt(box[1]) + 4 + (int) Math.round((Integer.parseInt(box[3]) - 8) * fraction);
		Console.run("click " + x + " " + (Integer.parseInt(box[2]) + 10));
	}

	@Test
	void aModeChangeAppliesAtOnceAndClosingWritesIt() throws IOException {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("dynamic_fire_visuals.json");
		// The click changes the entity mode in memory at once, while the file keeps the old mode
		// until escape closes the screen.
		click("Entity fire", 0.5);
		assertEquals(FireResistanceVisualsConfig.EntityFireMode.HIDE_ALL_PLAYER_FIRE, FireResistanceVisualsConfigManager.get().entityFireMode());
		assertFalse(Files.readString(file).contains("HIDE_ALL_PLAYER_FIRE"));
		Console.run("key escape");
		assertTrue(Files.readString(file).contains("HIDE_ALL_PLAYER_FIRE"));
	}

	@Test
	void slidersAreDisabledOnlyWhileTheModHidesTheirFire() {
		// Two clicks move the entity mode on twice, to a mode that hides entity fire; field 6 of
		// the control line is its active or inactive state.
		click("Entity fire", 0.5);
		click("Entity fire", 0.5);
		assertTrue(control("Flame width")[6].startsWith("inactive"));
		assertTrue(control("Overlay height")[6].startsWith("active"));
		// With the mod off every fire is vanilla, so its sliders stay editable.
		click("Mod enabled", 0.5);
		assertTrue(control("Flame width")[6].startsWith("active"));
	}

	@Test
	void modesAndSlidersExplainThemselves() {
		String screen = Console.run("screen");
		assertTrue(screen.contains("tooltip \"" + "Width of the flames"), screen);
		assertTrue(screen.contains("\"Dynamic\" active tooltip \"Hides fire on entities"), screen);
	}

	@Test
	void aSmallWindowGetsTheCompactLayoutWithoutPreview() {
		assertTrue(Console.run("screen").contains("FireVisualsPreviewWidget"));
		// At 250 pixels high the preview is dropped and the slider labels shorten, for example to
		// "Width".
		Console.run("size 640 250");
		String screen = Console.run("screen");
		assertFalse(screen.contains("FireVisualsPreviewWidget"), screen);
		assertTrue(screen.contains("\"Width\""), screen);
	}

	@Test
	void previewShowsTheUnsavedFlameWidth() throws IOException {
		int full = flamePixels();
		// 50 percent of the 25..100 range sits a third along the slider.
		click("Flame width", 1.0 / 3.0);
		assertEquals(50, FireResistanceVisualsConfigManager.get().entityFireWidth());
		int half = flamePixels();
		// Half the width should give about half the orange pixels, between 40 and 60 percent of
		// the full count.
		assertTrue(half > full * 0.4 && half < full * 0.6, full + " then " + half);
		// With the mod off the preview shows the vanilla size; the turning body shifts a few pixels.
		click("Mod enabled", 0.5);
		// Within 10 percent of the full count, which allows for the turning body.
		assertTrue(Math.abs(flamePixels() - full) < full * 0.1);
	}

	/** Counts the flame's orange in the preview's entity pane. */
	private static int flamePixels() throws IOException {
		String preview = Console.run("screen").lines().filter(line -> line.startsWith("FireVisualsPreviewWidget")).findFirst().orElseThrow();
		String[] box = preview.split(" ");
		int left = Integer.parseInt(box[1]);
		// The entity pane is scanned from 20 below the widget's top, 120 pixels down.
		int top = Integer.parseInt(box[2]) + 20;
		File file = File.createTempFile("preview", ".png");
		Console.run("shot " + file);
		BufferedImage image = ImageIO.read(file);
		int count = 0;
		// Only the left half of the inner width, (width - 8) / 2, belongs to the entity pane.
		for (int x = left; x < left + (Integer.parseInt(box[3]) - 8) / 2; x++) {
			for (int y = top; y < top + 120; y++) {
				int rgb = image.getRGB(x, y);
				int red = rgb >> 16 & 0xFF;
				int green = rgb >> 8 & 0xFF;
				int blue = rgb & 0xFF;
				// Counts as orange: strong red, green at least 40 below red, and little blue.
				if (red > 150 && green > 80 && green < red - 40 && blue < 110) {
					count++;
				}
			}
		}
		return count;
	}
}
