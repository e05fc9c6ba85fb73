package com.landalor.fireresistancevisuals.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager.ProfileDocument;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager.ServerProfile;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Console;

/** Drives the profile manager as a person would, through the stand-in host's console. */
class ProfileManagerTest {
	private static final String UNBOUND = "key.keyboard.unknown";
	// Offsets from a row's right edge to the centres of its controls, after ProfileList's
	// actionsX() (75 from the right) and hotkeyX() (102 left of that, 96 wide). The delete
	// popup puts confirm where the addresses icon was and cancel where the delete icon was.
	private static final int HOTKEY = 129;
	private static final int ADDRESSES = 42;
	private static final int DELETE = 19;

	@BeforeEach
	@AfterEach
	void onlyDefault() {
		// The console boots the game on its first command.
		Console.run("world off");
		Minecraft.getInstance().gui.setScreen(null);
		FireResistanceVisualsConfigManager.saveDocument(new ProfileDocument(FireResistanceVisualsConfig.defaults(),
				UNBOUND, new LinkedHashMap<>(), new LinkedHashMap<>()), null, true, true);
		// A tick drops the key mappings of the profiles that are gone.
		Console.run("tick");
	}

	@Test
	void newProfileTakesANameAndNumbersATakenOne() {
		openManager();
		click("New Profile");
		fill("");
		assertTrue(widget("Done").endsWith("inactive"), "a blank name is refused");
		fill("Fire");
		click("Done");
		assertEquals(List.of("Fire"), names());
		assertEquals(List.of("Profile Default: Active", "Profile Fire: Servers: 0"), rows());
		create("fire");
		assertEquals(List.of("Fire", "fire (1)"), names());
	}

	@Test
	void rowRenamesUsesAndDeletesInTwoSteps() {
		openManager();
		create("Fire");
		clickName("Fire");
		fill("Ember");
		click("Done");
		assertEquals(List.of("Ember"), names());

		useRow("Ember");
		assertEquals(Optional.of(idOf("Ember")), FireResistanceVisualsConfigManager.getSelectedProfileId());
		assertEquals("Ember", FireResistanceVisualsConfigManager.getActiveProfileName());
		assertTrue(row("Ember").endsWith("\"Profile Ember: Active\" selected"), row("Ember"));

		clickRow("Ember", DELETE);
		assertEquals(List.of("Ember"), names(), "the first click only asks");
		clickRow("Ember", DELETE);
		assertEquals(List.of("Ember"), names(), "cancel keeps it");
		clickRow("Ember", DELETE);
		clickRow("Ember", ADDRESSES);
		assertEquals(List.of(), names());
		assertEquals("Default", FireResistanceVisualsConfigManager.getActiveProfileName());
	}

	@Test
	void dragReordersBelowThePinnedDefaultAndSearchShowsFromSixProfiles() {
		openManager();
		create("One");
		create("Two");
		int[] two = box(row("Two"));
		int[] first = box(row("Default"));
		// Dropped above the Default row, it lands right below it.
		Console.run("drag " + (two[0] + 10) + " " + (two[1] + 23) + " " + (two[0] + 10) + " " + (first[1] + 5));
		Console.run("tick");
		assertEquals(List.of("Two", "One"), names());
		assertTrue(rows().getFirst().startsWith("Profile Default:"), rows().toString());

		create("Three");
		create("Four");
		create("Five");
		assertFalse(Console.run("screen").contains("EditBox"), "no search box below six profiles");
		create("Six");
		// Dropped above a list scrolled to its end: the rows it pushes down are out of view.
		Console.run("scroll 300 200 -10");
		int[] six = box(row("Six"));
		Console.run("drag " + (six[0] + 10) + " " + (six[1] + 23) + " " + (six[0] + 10) + " " + (six[1] - 140));
		Console.run("tick");
		assertEquals(List.of("Two", "Six", "One", "Three", "Four", "Five"), names());
		click("Search", "active");
		Console.run("type ou");
		assertEquals(List.of("Profile Four: Servers: 0"), rows());
	}

	@Test
	void hotkeyCaptureBindsMovesAndUnbinds() {
		openManager();
		create("One");
		create("Two");
		clickRow("One", HOTKEY);
		Console.run("key f9");
		assertEquals("key.keyboard.f9", hotkeyOf("One"));
		clickRow("Two", HOTKEY);
		Console.run("key f9");
		assertEquals(UNBOUND, hotkeyOf("One"), "the key moved away from One");
		assertEquals("key.keyboard.f9", hotkeyOf("Two"));
		clickRow("Two", HOTKEY);
		Console.run("key escape");
		assertEquals(UNBOUND, hotkeyOf("Two"));
		assertTrue(Console.run("screen").startsWith("ServerProfilesScreen"), "Escape while capturing stays");
	}

	@Test
	void addressesAssignedInTheManagerPickTheProfileOnJoin() {
		Console.run("world Play play.example.com");
		openManager();
		create("Server");
		clickRow("Server", ADDRESSES);
		click("Add Address");
		fill("bad host");
		assertTrue(widget("Done").endsWith("inactive"), "an invalid address is refused");
		fill("Mc.Example.NET:25565");
		click("Done");
		click("Current Server");
		String id = idOf("Server");
		assertEquals(Map.of("mc.example.net", id, "play.example.com", id), assignments());
		assertEquals("Server", FireResistanceVisualsConfigManager.getActiveProfileName(), "the server joined is now assigned");

		click("mc.example.net");
		click("Remove");
		assertEquals(Map.of("play.example.com", id), assignments());
		assertFalse(Console.run("screen").contains("\"mc.example.net\""));

		// The assignments made here decide the active profile on every later join.
		Console.run("world off");
		assertEquals("Default", FireResistanceVisualsConfigManager.getActiveProfileName());
		Console.run("world Other mc.example.net");
		assertEquals("Default", FireResistanceVisualsConfigManager.getActiveProfileName(), "a removed address");
		Console.run("world Play play.example.com");
		assertEquals("Server", FireResistanceVisualsConfigManager.getActiveProfileName());
	}

	private static void openManager() {
		Console.run("modmenu");
		click("Manage Profiles");
	}

	private static void create(String name) {
		click("New Profile");
		fill(name);
		click("Done");
	}

	/** Empties the focused text field, then types the text. */
	private static void fill(String text) {
		for (int count = 0; count < 24; count++) {
			Console.run("key backspace");
		}
		if (!text.isEmpty()) {
			Console.run("type " + text);
		}
	}

	/** The `screen` line of the first widget with this message (and, if given, this state). */
	private static String widget(String message, String... state) {
		return line("\"" + message + "\"" + (state.length == 0 ? "" : " " + state[0]));
	}

	private static String row(String name) {
		return line("\"Profile " + name + ":");
	}

	private static String line(String fragment) {
		for (String line : Console.run("screen").split("\n")) {
			if (line.contains(fragment)) {
				return line.strip();
			}
		}
		return fail("nothing on screen matches " + fragment);
	}

	/** A line's x, y, width and height, the four numbers after its class (or "entry"). */
	private static int[] box(String line) {
		return Arrays.stream(line.split(" "), 1, 5).mapToInt(Integer::parseInt).toArray();
	}

	private static void click(String message, String... state) {
		int[] box = box(widget(message, state));
		Console.run("click " + (box[0] + box[2] / 2) + " " + (box[1] + box[3] / 2));
	}

	private static void clickRow(String name, int fromRight) {
		int[] box = box(row(name));
		Console.run("click " + (box[0] + box[2] - fromRight) + " " + (box[1] + 23));
	}

	/** The name is drawn at x + 29, y + 11. */
	private static void clickName(String name) {
		int[] box = box(row(name));
		Console.run("click " + (box[0] + 31) + " " + (box[1] + 15));
	}

	/** A click on the row's drag handle, away from the name and the controls. */
	private static void useRow(String name) {
		int[] box = box(row(name));
		Console.run("click " + (box[0] + 10) + " " + (box[1] + 23));
	}

	private static List<String> rows() {
		return Console.run("screen").lines().filter(line -> line.startsWith("  entry "))
				.map(line -> line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'))).toList();
	}

	private static List<String> names() {
		return FireResistanceVisualsConfigManager.snapshot().profiles().values().stream().map(ServerProfile::name).toList();
	}

	private static String idOf(String name) {
		return FireResistanceVisualsConfigManager.snapshot().profiles().entrySet().stream()
				.filter(entry -> entry.getValue().name().equals(name)).findFirst().orElseThrow().getKey();
	}

	private static String hotkeyOf(String name) {
		return FireResistanceVisualsConfigManager.snapshot().profiles().get(idOf(name)).hotkey();
	}

	private static Map<String, String> assignments() {
		return FireResistanceVisualsConfigManager.snapshot().serverAssignments();
	}
}
