// Stand-in for Fabric API's payload registry: the codec of each channel of one direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry CLIENTBOUND_PLAY = new PayloadTypeRegistry();
	private final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

	public static PayloadTypeRegistry clientboundPlay() {
		return CLIENTBOUND_PLAY;
	}

	/**
	 * Returns nothing here, while Fabric's register returns the type paired with its codec.
	 */
	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
		if (codecs.putIfAbsent(type.id(), codec) != null) {
			throw new IllegalArgumentException("Payload type already registered: " + type.id());
		}
	}

	@SuppressWarnings("unchecked")
	<T> StreamCodec<? super RegistryFriendlyByteBuf, T> codec(Identifier id) {
		StreamCodec<? super RegistryFriendlyByteBuf, T> codec = (StreamCodec<? super RegistryFriendlyByteBuf, T>) codecs.get(id);
		if (codec == null) {
			throw new IllegalArgumentException("Payload type not registered: " + id);
		}
		return codec;
	}

	private PayloadTypeRegistry() {
	}
}
