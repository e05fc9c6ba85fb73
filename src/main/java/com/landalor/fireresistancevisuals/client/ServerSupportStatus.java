/*
 * Tracks whether the connected server runs a compatible copy of the mod, as a state driven by
 * connection events, the support payload and a tick timeout. INIT sets CHECKING. A payload sets
 * DETECTED or INCOMPATIBLE. JOIN sets LOCAL_WORLD for the integrated server, or else keeps a
 * result that has already arrived. If no payload comes within the timeout while CHECKING, the
 * state becomes NOT_DETECTED. Join and disconnect also switch the config manager's active context.
 */
package com.landalor.fireresistancevisuals.client;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;
import com.landalor.fireresistancevisuals.network.ServerSupportPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

public final class ServerSupportStatus {
	/**
	 * Counted in client ticks. At the normal 20 ticks per second this is about three seconds.
	 */
	private static final int CHECK_TIMEOUT_TICKS = 60;
	/**
	 * volatile so that a read from any thread sees the latest state written.
	 */
	private static volatile State state = State.NOT_CONNECTED;
	private static int checkingTicks;

	public static void initialize() {
		ClientPlayNetworking.registerGlobalReceiver(ServerSupportPayload.TYPE, (payload, context) -> {
			// Payload handling is moved onto the client thread with execute before the state is
			// changed.
			context.client().execute(() -> receive(payload));
		});
		ClientPlayConnectionEvents.INIT.register((handler, client) -> {
			checkingTicks = 0;
			state = State.CHECKING;
		});
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> onJoin(client));
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> onDisconnect());
		ClientTickEvents.END_CLIENT_TICK.register(client -> tick());
	}

	public static State get() {
		return state;
	}

	private static void onJoin(Minecraft client) {
		checkingTicks = 0;
		// The integrated server is always shown as LOCAL_WORLD, whatever the payload reports.
		if (client.isLocalServer()) {
			state = State.LOCAL_WORLD;
			FireResistanceVisualsConfigManager.selectDefaultContext();
			return;
		}

		ServerData server = client.getCurrentServer();
		// Realms and joins without server data use the default context. Other servers get a
		// context chosen by name and address.
		if (server == null || server.isRealm()) {
			FireResistanceVisualsConfigManager.selectDefaultContext();
		} else {
			FireResistanceVisualsConfigManager.selectMultiplayerServer(server.name, server.ip);
		}
		// The support payload may already have arrived before the join event
		if (state != State.DETECTED && state != State.INCOMPATIBLE) {
			state = State.CHECKING;
		}
	}

	private static void receive(ServerSupportPayload payload) {
		// The integrated server also sends the payload, so this check keeps a local world from
		// showing as DETECTED.
		if (Minecraft.getInstance().isLocalServer()) {
			state = State.LOCAL_WORLD;
			return;
		}
		// Any version other than the current protocol is INCOMPATIBLE.
		state = payload.protocolVersion() == ServerSupportPayload.CURRENT_PROTOCOL ? State.DETECTED : State.INCOMPATIBLE;
	}

	private static void tick() {
		// Counting happens only while CHECKING. INIT and JOIN reset the counter. receive does not
		// look at the current state, so a payload that arrives after the timeout still turns
		// NOT_DETECTED into DETECTED.
		if (state != State.CHECKING) {
			return;
		}
		checkingTicks++;
		if (checkingTicks >= CHECK_TIMEOUT_TICKS) {
			state = State.NOT_DETECTED;
		}
	}

	private static void onDisconnect() {
		checkingTicks = 0;
		state = State.NOT_CONNECTED;
		FireResistanceVisualsConfigManager.selectDefaultContext();
	}

	private ServerSupportStatus() {
	}

	/**
	 * Each state carries the translation key and color value used to display it.
	 */
	public enum State {
		DETECTED("dynamic_fire_visuals.server_support.detected", 0xFF80FF80),
		NOT_DETECTED("dynamic_fire_visuals.server_support.not_detected", 0xFFFFC75F),
		CHECKING("dynamic_fire_visuals.server_support.checking", 0xFFFFFF80),
		LOCAL_WORLD("dynamic_fire_visuals.server_support.local", 0xFF80FF80),
		NOT_CONNECTED("dynamic_fire_visuals.server_support.not_connected", 0xFFAAAAAA),
		INCOMPATIBLE("dynamic_fire_visuals.server_support.incompatible", 0xFFFF8080);

		private final String translationKey;
		private final int color;

		State(String translationKey, int color) {
			this.translationKey = translationKey;
			this.color = color;
		}

		public String translationKey() {
			return translationKey;
		}

		public int color() {
			return color;
		}
	}
}
