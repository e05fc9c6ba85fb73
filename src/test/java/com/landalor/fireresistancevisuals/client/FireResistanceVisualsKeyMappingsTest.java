/*
 * Exercises the mod's key mappings through console commands: profile hotkeys, the open-settings
 * key, the toggle key and the mod menu entry. Each test drives the game with Console.run strings
 * for world joins, key presses, binds and ticks, then checks the overlay message or the open
 * screen, and reads profile state back from FireResistanceVisualsConfigManager. profileWithHotkey
 * adds a profile to a snapshot, saves it and ticks so the mappings follow. closeEverything clears
 * the screen, leaves the world, stores a document holding only Default and ticks again, so the
 * next test starts without profile mappings.
 */
package com.landalor.fireresistancevisuals.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;
import com.landalor.fireresistancevisuals.client.gui.FireResistanceVisualsConfigScreen;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashMap;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Console;

class FireResistanceVisualsKeyMappingsTest {
	@AfterEach
	void closeEverything() {
		// Closes any screen a test left open before the world is left.
		Minecraft.getInstance().gui.setScreen(null);
		Console.run("world off");
		// Replaces the whole stored document with default settings, an unbound Default hotkey and
		// empty profile and assignment maps; the tick after it lets the mappings of removed
		// profiles be dropped.
		FireResistanceVisualsConfigManager.saveDocument(new FireResistanceVisualsConfigManager.ProfileDocument(FireResistanceVisualsConfig.defaults(),
				"key.keyboard.unknown", new LinkedHashMap<>(), new LinkedHashMap<>()), null, true, true);
		Console.run("tick");
	}

	/** Stores a profile with a hotkey, as the profile manager does, and lets the mappings follow. */
	private static String profileWithHotkey(String name, String hotkey, String address) {
		// A random UUID keeps profile ids distinct when one test adds several profiles.
		String id = UUID.randomUUID().toString();
		// Starts from the current snapshot so that profiles added earlier in the same test stay in
		// the saved document; the assignment test needs Arena to survive the save that adds Mine.
		FireResistanceVisualsConfigManager.ProfileDocument document = FireResistanceVisualsConfigManager.snapshot();
		document.profiles().put(id, new FireResistanceVisualsConfigManager.ServerProfile(name, FireResistanceVisualsConfig.defaults(), hotkey));
		// With a null address the profile is reachable only through its hotkey; otherwise the
		// address maps to the new id.
		if (address != null) {
			document.serverAssignments().put(address, id);
		}
		FireResistanceVisualsConfigManager.saveDocument(document, null, false, false);
		// The tests press a new hotkey only after this tick, which is when the mappings follow the
		// saved profiles.
		Console.run("tick");
		return id;
	}

	@Test
	void profileKeysSelectTheirProfileInAWorld() {
		String id = profileWithHotkey("Lava Lake", "key.keyboard.f10", null);
		Console.run("world local");
		assertTrue(Console.run("key f10").contains("[overlay] Profile selected: Lava Lake"));
		assertEquals(id, FireResistanceVisualsConfigManager.getSelectedProfileId().orElseThrow());
		// Rebinds the Default profile's mapping by its key name, so the next press of F11 selects
		// Default.
		Console.run("bind key.dynamic_fire_visuals.profile.default f11");
		assertTrue(Console.run("key f11").contains("[overlay] Profile selected: Default"));
		assertEquals("Default", FireResistanceVisualsConfigManager.getActiveProfileName());
		// The rebind in the Controls screen was written back to the stored document.
		assertEquals("key.keyboard.f11", FireResistanceVisualsConfigManager.snapshot().defaultHotkey());
	}

	@Test
	void aServerAssignmentOverridesTheChosenProfile() {
		// Arena is assigned to play.example.com but unbound; Mine has F10 and no address.
		profileWithHotkey("Arena", "key.keyboard.unknown", "play.example.com");
		profileWithHotkey("Mine", "key.keyboard.f10", null);
		// The join address differs from the stored one in case and carries port 25565, yet it
		// still resolves to Arena.
		Console.run("world Play Play.Example.com:25565");
		assertEquals("Arena", FireResistanceVisualsConfigManager.getActiveProfileName());
		// Pressing Mine's hotkey on an assigned server leaves Arena active; the overlay names
		// both, and Mine only becomes active once the world is left.
		String message = Console.run("key f10");
		assertTrue(message.contains("[overlay]") && message.contains("Mine") && message.contains("Arena"), message);
		Console.run("world off");
		assertEquals("Mine", FireResistanceVisualsConfigManager.getActiveProfileName());
	}

	@Test
	void modMenuOpensSettingsOverItsCurrentScreen() {
		Console.run("modmenu");
		Screen first = Minecraft.getInstance().gui.screen();
		assertInstanceOf(FireResistanceVisualsConfigScreen.class, first);
		// A second modmenu opens another settings screen over the first, so one escape returns to
		// the first screen and a second escape closes everything.
		Console.run("modmenu");
		Console.run("key escape");
		assertSame(first, Minecraft.getInstance().gui.screen());
		Console.run("key escape");
		assertNull(Minecraft.getInstance().gui.screen());
	}

	@Test
	void openSettingsKeyOpensOneScreenInAndOutOfAWorld() {
		Console.run("bind key.dynamic_fire_visuals.open_settings f7");
		Console.run("key f7");
		Screen settings = Minecraft.getInstance().gui.screen();
		assertInstanceOf(FireResistanceVisualsConfigScreen.class, settings);
		// A click queued while the mod's screen is open must not stack a second one on top.
		KeyMapping.click(InputConstants.getKey("key.keyboard.f7"));
		Console.run("tick");
		assertSame(settings, Minecraft.getInstance().gui.screen());

		// After the screen is closed, the same key is tried inside a local world.
		Console.run("key escape");
		Console.run("world local");
		Console.run("key f7");
		assertInstanceOf(FireResistanceVisualsConfigScreen.class, Minecraft.getInstance().gui.screen());
	}

	@Test
	void toggleKeyNamesTheActiveProfile() {
		Console.run("bind key.dynamic_fire_visuals.toggle_mod f8");
		Console.run("world local");
		// Each press flips the mod for the session and reports on the overlay with the active
		// profile's name, here Default.
		String first = Console.run("key f8");
		String second = Console.run("key f8");
		assertTrue(first.contains("[overlay]") && first.contains("Default"), first);
		assertNotEquals(first, second, "a second press flips the state back");
	}

	@Test
	void keyClicksOutsideAWorldAreDiscarded() {
		Console.run("bind key.dynamic_fire_visuals.toggle_mod f8");
		// Pressed with no world loaded; the tick after the join must show no overlay, so the click
		// was not kept queued for the world.
		Console.run("key f8");
		Console.run("world local");
		assertFalse(Console.run("tick").contains("[overlay]"));
	}
}
