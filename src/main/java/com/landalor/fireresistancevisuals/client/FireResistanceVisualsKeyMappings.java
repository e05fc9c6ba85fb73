/*
 * Manages three fixed key mappings plus one mapping per stored profile, and keeps the profile
 * mappings matched to the config snapshot. Each client tick first rebuilds the profile mappings if
 * the profile ids changed. It then writes back any binding the player changed in the controls
 * screen, and only after that handles presses. Presses arriving outside a world or while a screen
 * is open are thrown away, so they cannot fire later.
 */
package com.landalor.fireresistancevisuals.client;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;
import com.landalor.fireresistancevisuals.client.gui.FireResistanceVisualsConfigScreen;
import com.landalor.fireresistancevisuals.mixin.client.KeyMappingAccessor;
import com.landalor.fireresistancevisuals.mixin.client.OptionsAccessor;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class FireResistanceVisualsKeyMappings {
	/**
	 * The prefix plus a profile id becomes the name of that profile's mapping, which keeps the
	 * mappings of different profiles apart.
	 */
	public static final String PROFILE_KEY_PREFIX = "key.dynamic_fire_visuals.profile.";

	private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("dynamic_fire_visuals", "controls"));
	/**
	 * All fixed mappings start unbound, so they do nothing until the player assigns a key.
	 */
	private static final KeyMapping OPEN_SETTINGS = new KeyMapping("key.dynamic_fire_visuals.open_settings", InputConstants.UNKNOWN.getValue(), CATEGORY);
	private static final KeyMapping TOGGLE_MOD = new KeyMapping("key.dynamic_fire_visuals.toggle_mod", InputConstants.UNKNOWN.getValue(), CATEGORY);
	private static final KeyMapping DEFAULT_PROFILE = new KeyMapping("key.dynamic_fire_visuals.profile.default", InputConstants.UNKNOWN.getValue(), CATEGORY);
	/**
	 * Profile id to mapping, in the same order as the config's profiles. synchronizeProfiles
	 * compares the two as ordered lists, so a reorder alone also triggers a rebuild.
	 */
	private static final LinkedHashMap<String, KeyMapping> PROFILE_MAPPINGS = new LinkedHashMap<>();

	public static void initialize() {
		KeyMappingHelper.registerKeyMapping(OPEN_SETTINGS);
		KeyMappingHelper.registerKeyMapping(TOGGLE_MOD);
		KeyMappingHelper.registerKeyMapping(DEFAULT_PROFILE);
		// This can return early when options are not ready yet. In that case the first tick
		// creates the profile mappings instead, and reloadStoredProfileHotkeys then only applies
		// the default hotkey.
		synchronizeProfiles(Minecraft.getInstance());
		reloadStoredProfileHotkeys();
		ClientTickEvents.END_CLIENT_TICK.register(FireResistanceVisualsKeyMappings::tick);
	}

	private static void tick(Minecraft client) {
		synchronizeProfiles(client);
		persistChangedBindings();
		// Handled first, and the tick returns right after. Other queued presses stay pending until
		// the next tick, when the open screen causes them to be drained. The mod-screen check
		// stops the settings screen from being stacked on top of itself.
		if (OPEN_SETTINGS.consumeClick()) {
			Screen parentScreen = client.gui.screen();
			if (!isModScreen(parentScreen)) {
				client.gui.setScreen(new FireResistanceVisualsConfigScreen(parentScreen));
			}
			return;
		}

		// Outside of a world or while a screen is open, pending clicks are discarded
		if (client.level == null || client.player == null || client.gui.screen() != null) {
			while (TOGGLE_MOD.consumeClick());
			drainProfileClicks();
			return;
		}

		// Each queued press toggles once, so two presses in one tick end back at the starting
		// state, with a message shown for each.
		while (TOGGLE_MOD.consumeClick()) {
			boolean enabled = FireResistanceVisualsConfigManager.toggleSessionEnabled();
			client.player.sendOverlayMessage(Component.translatable(
					"dynamic_fire_visuals.hotkey.toggle_message",
					Component.translatable(enabled ? "options.on" : "options.off"),
					FireResistanceVisualsConfigManager.getActiveProfileName()
			));
		}

		while (DEFAULT_PROFILE.consumeClick()) {
			selectProfile(client, null, "Default");
		}

		for (Map.Entry<String, KeyMapping> entry : PROFILE_MAPPINGS.entrySet()) {
			while (entry.getValue().consumeClick()) {
				// A mapping whose profile has no name in the manager falls back to showing
				// "Default".
				String profileName = FireResistanceVisualsConfigManager.getProfileName(entry.getKey()).orElse("Default");
				selectProfile(client, entry.getKey(), profileName);
			}
		}
	}

	/**
	 * A false result from the manager means the active profile did not change. The message then
	 * names both the requested profile and the profile that is still active.
	 */
	private static void selectProfile(Minecraft client, String profileId, String profileName) {
		boolean activeChanged = FireResistanceVisualsConfigManager.selectProfile(profileId);
		client.player.sendOverlayMessage(activeChanged
				? Component.translatable("dynamic_fire_visuals.hotkey.profile_selected", profileName)
				: Component.translatable("dynamic_fire_visuals.hotkey.profile_selected_server_override", profileName, FireResistanceVisualsConfigManager.getActiveProfileName()));
	}

	/**
	 * Copies stored hotkey strings onto the existing mappings. Profiles without a mapping yet are
	 * skipped. resetMapping rebuilds the lookup from keys to mappings so the new keys take effect.
	 */
	public static void reloadStoredProfileHotkeys() {
		FireResistanceVisualsConfigManager.ProfileDocument document = FireResistanceVisualsConfigManager.snapshot();
		setStoredKey(DEFAULT_PROFILE, document.defaultHotkey());
		for (Map.Entry<String, KeyMapping> entry : PROFILE_MAPPINGS.entrySet()) {
			FireResistanceVisualsConfigManager.ServerProfile profile = document.profiles().get(entry.getKey());
			if (profile != null) {
				setStoredKey(entry.getValue(), profile.hotkey());
			}
		}
		KeyMapping.resetMapping();
	}

	private static void synchronizeProfiles(Minecraft client) {
		if (client == null || client.options == null) {
			return;
		}
		FireResistanceVisualsConfigManager.ProfileDocument document = FireResistanceVisualsConfigManager.snapshot();
		List<String> desiredIds = new ArrayList<>(document.profiles().keySet());
		List<String> currentIds = new ArrayList<>(PROFILE_MAPPINGS.keySet());
		// Same ids in the same order means the mappings are already correct, which keeps the
		// per-tick cost to one list comparison.
		if (desiredIds.equals(currentIds)) {
			return;
		}

		// Taken before the map is replaced, so that every earlier profile mapping, kept or not,
		// can be filtered out of the options array below.
		Set<KeyMapping> oldProfileMappings = Set.copyOf(PROFILE_MAPPINGS.values());
		LinkedHashMap<String, KeyMapping> replacement = new LinkedHashMap<>();
		for (Map.Entry<String, FireResistanceVisualsConfigManager.ServerProfile> entry : document.profiles().entrySet()) {
			// An existing mapping is reused so the binding it has in memory survives. Only a newly
			// created mapping takes the hotkey stored in the config.
			KeyMapping mapping = PROFILE_MAPPINGS.get(entry.getKey());
			if (mapping == null) {
				mapping = new KeyMapping(PROFILE_KEY_PREFIX + entry.getKey(), InputConstants.UNKNOWN.getValue(), CATEGORY);
				setStoredKey(mapping, entry.getValue().hotkey());
			}
			replacement.put(entry.getKey(), mapping);
		}
		PROFILE_MAPPINGS.clear();
		PROFILE_MAPPINGS.putAll(replacement);

		// Mappings of deleted profiles are the old set minus those still in use. They are removed
		// from KeyMapping's shared registry through the accessor.
		Set<KeyMapping> removed = new HashSet<>(oldProfileMappings);
		removed.removeAll(PROFILE_MAPPINGS.values());
		if (!removed.isEmpty()) {
			KeyMappingAccessor.dynamicFireVisuals$getAll().entrySet().removeIf(entry -> removed.contains(entry.getValue()));
		}

		// Rebuild the options key list: vanilla/other mappings first, then the current profile mappings
		List<KeyMapping> updated = new ArrayList<>();
		// All earlier profile mappings are filtered out here and the current ones are appended
		// once, so kept profiles are not duplicated and follow the new order.
		Arrays.stream(client.options.keyMappings)
				.filter(mapping -> !oldProfileMappings.contains(mapping))
				.forEach(updated::add);
		updated.addAll(PROFILE_MAPPINGS.values());
		((OptionsAccessor) client.options).dynamicFireVisuals$setKeyMappings(updated.toArray(KeyMapping[]::new));
		KeyMapping.resetMapping();
	}

	/**
	 * Compares each mapping's saveString with the stored hotkey and saves only on a mismatch. For
	 * example, if the default key is rebound in the controls screen, the next tick sees a
	 * difference and saves once, and later ticks find the values equal.
	 */
	private static void persistChangedBindings() {
		FireResistanceVisualsConfigManager.ProfileDocument document = FireResistanceVisualsConfigManager.snapshot();
		String defaultHotkey = DEFAULT_PROFILE.saveString();
		if (!defaultHotkey.equals(document.defaultHotkey())) {
			FireResistanceVisualsConfigManager.saveDefaultHotkey(defaultHotkey);
			// The snapshot is taken again after a save so that the profile comparisons below use
			// the document as it now stands.
			document = FireResistanceVisualsConfigManager.snapshot();
		}
		for (Map.Entry<String, KeyMapping> entry : PROFILE_MAPPINGS.entrySet()) {
			FireResistanceVisualsConfigManager.ServerProfile profile = document.profiles().get(entry.getKey());
			if (profile == null) {
				continue;
			}
			String currentHotkey = entry.getValue().saveString();
			if (!currentHotkey.equals(profile.hotkey())) {
				FireResistanceVisualsConfigManager.saveProfileHotkey(entry.getKey(), currentHotkey);
			}
		}
	}

	/**
	 * Any RuntimeException from parsing the key string leaves the mapping unbound, so a bad stored
	 * value cannot break loading or the tick.
	 */
	private static void setStoredKey(KeyMapping mapping, String key) {
		try {
			mapping.setKey(InputConstants.getKey(key));
		} catch (RuntimeException ignored) {
			mapping.setKey(InputConstants.UNKNOWN);
		}
	}

	private static void drainProfileClicks() {
		while (DEFAULT_PROFILE.consumeClick());
		for (KeyMapping mapping : PROFILE_MAPPINGS.values()) {
			while (mapping.consumeClick());
		}
	}

	/**
	 * Any screen class in the mod's gui package counts, not just the config screen class itself.
	 */
	private static boolean isModScreen(Screen screen) {
		return screen != null && screen.getClass().getPackageName().equals("com.landalor.fireresistancevisuals.client.gui");
	}

	private FireResistanceVisualsKeyMappings() {
	}
}
