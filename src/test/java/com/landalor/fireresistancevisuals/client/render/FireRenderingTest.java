/*
 * Renders world frames through the console and checks the text lines each frame reports for the
 * local player's fire, another player's ("other"), the zombie's, and the first-person overlay
 * quads. Each test begins by saving defaults and joining a modded server with the player and
 * zombie burning, and ends by leaving and saving defaults again. modes and sizes store a config
 * with saveActive; assertFrame then renders and requires each expected line to appear as a whole
 * frame line. Other tests check flag syncing and how profile mappings are named in the Controls
 * list.
 */
package com.landalor.fireresistancevisuals.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landalor.fireresistancevisuals.FireResistanceVisuals;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig.EntityFireMode;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig.FirstPersonFireMode;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager.ProfileDocument;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager.ServerProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Console;

/**
 * Drives world frames through the console: each test starts in a world on a modded server with
 * the player and the zombie burning, and the default (dynamic) settings.
 */
class FireRenderingTest {
	private static final FireResistanceVisualsConfig DEFAULTS = FireResistanceVisualsConfig.defaults();
	/**
	 * Fire at 100 percent; the zombie is taller than the player, so only the heights differ.
	 */
	private static final String VANILLA_PLAYER_FIRE = "player fire shown width 0.840 height 1.800";
	private static final String VANILLA_ZOMBIE_FIRE = "zombie fire shown width 0.840 height 1.950";
	/**
	 * Overlay quad at 100 percent height and opacity; a frame draws two of them.
	 */
	private static final String VANILLA_QUAD = "overlay quad y -0.300 colour 0xE5FFFFFF";

	@BeforeEach
	void burningInAModdedWorld() {
		FireResistanceVisualsConfigManager.saveActive(DEFAULTS, true);
		joinAndBurn("world Play play.example.com");
	}

	@AfterEach
	void leave() {
		Console.run("world off");
		FireResistanceVisualsConfigManager.saveActive(DEFAULTS, true);
	}

	private static void joinAndBurn(String world) {
		Console.run(world);
		Console.run("set player burning on");
		Console.run("set zombie burning on");
	}

	private static void modes(boolean enabled, EntityFireMode entityMode, FirstPersonFireMode overlayMode) {
		// All four percentages stay at 100, so only the flag and the modes vary.
		FireResistanceVisualsConfigManager.saveActive(new FireResistanceVisualsConfig(enabled, entityMode, overlayMode, 100, 100, 100, 100), true);
	}

	private static void sizes(int overlayHeight, int overlayOpacity, int entityWidth, int entityHeight) {
		FireResistanceVisualsConfigManager.saveActive(new FireResistanceVisualsConfig(true, DEFAULTS.entityFireMode(),
				DEFAULTS.firstPersonFireMode(), overlayHeight, overlayOpacity, entityWidth, entityHeight), true);
	}

	/** Renders a frame and checks that it holds every expected line. */
	private static String assertFrame(String... lines) {
		String frame = Console.run("render");
		for (String line : lines) {
			// An expected line must equal a whole frame line, not just occur inside one; the
			// failure message prints the frame.
			assertTrue(frame.lines().anyMatch(line::equals), () -> "no \"" + line + "\" in:\n" + frame);
		}
		return frame;
	}

	private static long quads(String frame, String quad) {
		// Counts exact matches, so a quad with another y or colour is not counted.
		return frame.lines().filter(quad::equals).count();
	}

	@Test
	void entityFireShowsAtTheConfiguredSize() {
		assertFrame(VANILLA_PLAYER_FIRE, "other no fire", VANILLA_ZOMBIE_FIRE);
		// Unequal percentages, so that neither size follows the other.
		sizes(100, 100, 58, 33);
		// Each size scales by its own percentage: 0.840 × 0.58 = 0.487, 1.800 × 0.33 = 0.594, and
		// 1.950 × 0.33 = 0.6435, printed as 0.643.
		assertFrame("player fire shown width 0.487 height 0.594", "zombie fire shown width 0.487 height 0.643");
	}

	@Test
	void firstPersonOverlayTakesTheConfiguredHeightAndOpacity() {
		assertEquals(2, quads(assertFrame(VANILLA_QUAD), VANILLA_QUAD));
		// Height 0 moves the quad from y -0.300 down to -0.725, and opacity 50 takes the alpha
		// from 0xE5 to 0x73, about half.
		sizes(0, 50, 100, 100);
		String quad = "overlay quad y -0.725 colour 0x73FFFFFF";
		assertEquals(2, quads(assertFrame(quad), quad));
		Console.run("set player burning off");
		// Without burning the player shows no fire and no overlay is drawn.
		assertFrame("player no fire", "overlay none");
	}

	@Test
	void moddedServerKeepsTheEntityFlagsCurrent() {
		LocalPlayer player = Minecraft.getInstance().player;
		// On a modded server the attachments follow each change; the two flags are kept apart, so
		// clearing fire resistance leaves invulnerability set.
		Console.run("set player fire_resistance on");
		Console.run("set player invulnerable on");
		assertTrue(player.getAttachedOrElse(FireResistanceVisuals.HAS_FIRE_RESISTANCE, false));
		assertTrue(player.getAttachedOrElse(FireResistanceVisuals.IS_INVULNERABLE, false));
		Console.run("set player fire_resistance off");
		assertFalse(player.getAttachedOrElse(FireResistanceVisuals.HAS_FIRE_RESISTANCE, false));
		assertTrue(player.getAttachedOrElse(FireResistanceVisuals.IS_INVULNERABLE, false));
	}

	@Test
	void controlsNameEachProfileMappingAfterItsProfile() {
		String id = UUID.randomUUID().toString();
		ProfileDocument document = FireResistanceVisualsConfigManager.snapshot();
		document.profiles().put(id, new ServerProfile("Nether Run", DEFAULTS, "key.keyboard.unknown"));
		// Passing the current selection back keeps it unchanged while the test profile is added
		// and removed.
		String selected = FireResistanceVisualsConfigManager.getSelectedProfileId().orElse(null);
		FireResistanceVisualsConfigManager.saveDocument(document, selected, false, false);
		// The finally block removes the profile even when an assertion fails, so later tests see
		// no leftover mapping.
		try {
			Console.run("tick");
			String controls = Console.run("controls");
			assertTrue(controls.contains("| Nether Run |"), controls);
			assertTrue(controls.contains("| Use Default Profile |"), controls);
			// The mapping is labelled with the profile's name, not its UUID.
			assertFalse(controls.contains(id), controls);
		} finally {
			document.profiles().remove(id);
			FireResistanceVisualsConfigManager.saveDocument(document, selected, false, false);
			Console.run("tick");
		}
	}

	@Test
	void dynamicHidesFireOnResistantEntities() {
		Console.run("set player fire_resistance on");
		// In dynamic mode fire resistance hides the player's fire and the first-person overlay,
		// while the zombie without it keeps vanilla fire.
		assertFrame("player fire hidden", VANILLA_ZOMBIE_FIRE, "overlay hidden");
		Console.run("set zombie fire_resistance on");
		assertFrame("zombie fire hidden");
	}

	@Test
	void dynamicReadsTheLocalPlayersOwnEffectButOtherEntitiesFlag() {
		// A server without the mod syncs no flag: the zombie's resistance is unknown to the client,
		// while the local player's own effect still counts.
		joinAndBurn("world Other other.example.com vanilla");
		Console.run("set player fire_resistance on");
		Console.run("set zombie fire_resistance on");
		assertFrame("player fire hidden", VANILLA_ZOMBIE_FIRE, "overlay hidden");
	}

	@Test
	void dynamicHidesFireOnCreativeAndInvulnerableEntities() {
		Console.run("set other burning on");
		Console.run("set other creative on");
		Console.run("set zombie invulnerable on");
		// A creative other player and an invulnerable zombie lose their fire; the local player is
		// neither, so it keeps both its fire and the overlay.
		assertFrame(VANILLA_PLAYER_FIRE, "other fire hidden", "zombie fire hidden", VANILLA_QUAD);
		Console.run("set player creative on");
		assertFrame("player fire hidden", "overlay hidden");
	}

	@Test
	void vanillaModesShowEveryFire() {
		modes(true, EntityFireMode.VANILLA_ENTITY_FIRE, FirstPersonFireMode.VANILLA_FIRST_PERSON_FIRE_OVERLAY);
		Console.run("set player fire_resistance on");
		Console.run("set zombie invulnerable on");
		// The vanilla modes ignore resistance and invulnerability and show full-size fire and
		// overlay.
		assertFrame(VANILLA_PLAYER_FIRE, VANILLA_ZOMBIE_FIRE, VANILLA_QUAD);
	}

	@Test
	void hideAllPlayerFireLeavesOtherEntities() {
		modes(true, EntityFireMode.HIDE_ALL_PLAYER_FIRE, FirstPersonFireMode.DYNAMIC_FIRST_PERSON_FIRE_OVERLAY);
		Console.run("set zombie fire_resistance on");
		Console.run("set other burning on");
		// Both players' fire is hidden whatever their flags, the resistant zombie keeps vanilla
		// fire, and the overlay stays because the dynamic overlay mode finds no resistance on the
		// player.
		assertFrame("player fire hidden", "other fire hidden", VANILLA_ZOMBIE_FIRE, VANILLA_QUAD);
	}

	@Test
	void hideModesHideEverything() {
		modes(true, EntityFireMode.HIDE_ENTITY_FIRE, FirstPersonFireMode.HIDE_FIRST_PERSON_FIRE_OVERLAY);
		assertFrame("player fire hidden", "zombie fire hidden", "overlay hidden");
	}

	@Test
	void modOffIsVanillaEverywhere() {
		// With the flag off the hide modes and the 0 and 50 percent sizes are ignored, and every
		// line matches the vanilla values.
		FireResistanceVisualsConfigManager.saveActive(new FireResistanceVisualsConfig(false, EntityFireMode.HIDE_ENTITY_FIRE,
				FirstPersonFireMode.HIDE_FIRST_PERSON_FIRE_OVERLAY, 0, 50, 50, 50), true);
		Console.run("set player fire_resistance on");
		assertFrame(VANILLA_PLAYER_FIRE, VANILLA_ZOMBIE_FIRE, VANILLA_QUAD);
	}
}
