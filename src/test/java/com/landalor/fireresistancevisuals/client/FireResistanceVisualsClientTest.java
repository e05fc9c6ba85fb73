/*
 * Tests the client in a running game: the mod's key mappings appear under its category in the
 * controls listing, and a save left pending by saveActive reaches the config file only once the
 * client quits.
 */
package com.landalor.fireresistancevisuals.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

import standin.host.Console;

class FireResistanceVisualsClientTest {
	@Test
	void startRegistersTheModsKeyMappingsUnderItsCategory() {
		String controls = Console.run("controls");
		for (String name : new String[] {"Open Settings", "Toggle Mod", "Use Default Profile"}) {
			assertTrue(controls.contains("Dynamic Fire Visuals | " + name + " |"), controls);
		}
	}

	@Test
	void stoppingTheClientWritesThePendingSave() throws IOException {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("dynamic_fire_visuals.json");
		FireResistanceVisualsConfig defaults = FireResistanceVisualsConfig.defaults();
		FireResistanceVisualsConfigManager.saveActive(new FireResistanceVisualsConfig(true, defaults.entityFireMode(),
				defaults.firstPersonFireMode(), 100, 100, 61, 100), false);
		// saveActive only marks the save pending, so the width of 61 must not be in the file yet.
		assertFalse(Files.exists(file) && Files.readString(file).contains("61"));
		Console.run("quit");
		assertTrue(Files.readString(file).contains("61"));
		// Writes the defaults back at once, so the file no longer holds this test's settings.
		FireResistanceVisualsConfigManager.saveActive(defaults, true);
		FireResistanceVisualsConfigManager.flushPendingSave();
	}
}
