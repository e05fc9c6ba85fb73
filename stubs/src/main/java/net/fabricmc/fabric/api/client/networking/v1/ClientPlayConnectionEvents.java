// Stand-in for Fabric API's client connection events.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class ClientPlayConnectionEvents {
	/**
	 * These invokers walk the live list, so registering on an event during its own dispatch throws
	 * ConcurrentModificationException, which Fabric's array-backed events never do.
	 */
	public static final Event<Init> INIT = Event.create(listeners -> (handler, client) -> listeners.forEach(listener -> listener.onPlayInit(handler, client)));
	public static final Event<Join> JOIN = Event.create(listeners -> (handler, sender, client) -> listeners.forEach(listener -> listener.onPlayReady(handler, sender, client)));
	public static final Event<Disconnect> DISCONNECT = Event.create(listeners -> (handler, client) -> listeners.forEach(listener -> listener.onPlayDisconnect(handler, client)));

	@FunctionalInterface
	public interface Init {
		void onPlayInit(ClientPacketListener handler, Minecraft client);
	}

	@FunctionalInterface
	public interface Join {
		void onPlayReady(ClientPacketListener handler, PacketSender sender, Minecraft client);
	}

	@FunctionalInterface
	public interface Disconnect {
		void onPlayDisconnect(ClientPacketListener handler, Minecraft client);
	}

	private ClientPlayConnectionEvents() {
	}
}
