// Stand-in for Fabric API's client lifecycle events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientLifecycleEvents {
	/**
	 * Each invoker walks the live list with ArrayList.forEach, so a listener that registers on the
	 * same event during dispatch throws ConcurrentModificationException, unlike Fabric.
	 */
	public static final Event<ClientStopping> CLIENT_STOPPING = Event.create(listeners -> client -> listeners.forEach(listener -> listener.onClientStopping(client)));

	@FunctionalInterface
	public interface ClientStopping {
		void onClientStopping(Minecraft client);
	}

	private ClientLifecycleEvents() {
	}
}
