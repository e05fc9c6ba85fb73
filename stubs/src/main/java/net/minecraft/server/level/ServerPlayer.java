// Stand-in for Minecraft's server-side player, here only the end of a connection.
package net.minecraft.server.level;

import java.util.Set;

import net.minecraft.resources.Identifier;

public class ServerPlayer {
	/** The channels that the client said it can receive when it joined. */
	public final Set<Identifier> receivableChannels;

	public ServerPlayer(Set<Identifier> receivableChannels) {
		this.receivableChannels = Set.copyOf(receivableChannels);
	}
}
