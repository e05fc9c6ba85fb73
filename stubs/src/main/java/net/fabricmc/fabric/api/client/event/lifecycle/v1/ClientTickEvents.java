// Stand-in for Fabric API's client tick events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
	/**
	 * A listener registering mid-dispatch throws ConcurrentModificationException here, unlike
	 * Fabric.
	 */
	public static final Event<EndTick> END_CLIENT_TICK = Event.create(listeners -> client -> listeners.forEach(listener -> listener.onEndTick(client)));

	@FunctionalInterface
	public interface EndTick {
		void onEndTick(Minecraft client);
	}

	private ClientTickEvents() {
	}
}
