/*
 * Client entry point. It loads the config before the other initializers run, because the key
 * mappings read a config snapshot while they set up.
 */
package com.landalor.fireresistancevisuals.client;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;

public final class FireResistanceVisualsClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		FireResistanceVisualsConfigManager.load();
		// Writes any save still pending from hotkey or profile changes so that it is not lost when
		// the game closes.
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> FireResistanceVisualsConfigManager.flushPendingSave());
		ServerSupportStatus.initialize();
		FireResistanceVisualsKeyMappings.initialize();
	}
}
