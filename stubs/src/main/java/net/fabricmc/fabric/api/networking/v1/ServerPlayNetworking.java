// Stand-in for Fabric API's server networking: sends a payload to the one in-process client,
// encoded and decoded through its registered codec as on the wire.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
		return player.receivableChannels.contains(type.id());
	}

	public static <T extends CustomPacketPayload> void send(ServerPlayer player, T payload) {
		StreamCodec<? super RegistryFriendlyByteBuf, T> codec = PayloadTypeRegistry.clientboundPlay().codec(payload.type().id());
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		codec.encode(buffer, payload);
		ClientPlayNetworking.deliver(codec.decode(buffer));
	}

	private ServerPlayNetworking() {
	}
}
