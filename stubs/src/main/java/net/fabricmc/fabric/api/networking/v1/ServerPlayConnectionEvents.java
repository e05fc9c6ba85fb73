// Stand-in for Fabric API's server connection events.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayConnectionEvents {
	/**
	 * Registering mid-dispatch throws ConcurrentModificationException here, unlike Fabric.
	 */
	public static final Event<Join> JOIN = Event.create(listeners -> (handler, sender, server) -> listeners.forEach(listener -> listener.onPlayReady(handler, sender, server)));

	@FunctionalInterface
	public interface Join {
		void onPlayReady(ServerGamePacketListenerImpl handler, PacketSender sender, MinecraftServer server);
	}

	private ServerPlayConnectionEvents() {
	}
}
