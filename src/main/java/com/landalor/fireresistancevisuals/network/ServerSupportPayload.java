/*
 * Defines a network payload carrying one protocol version integer, tagged with a fixed namespaced
 * type and serialized as a single variable-length int.
 */
package com.landalor.fireresistancevisuals.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ServerSupportPayload(int protocolVersion) implements CustomPacketPayload {

    public static final int CURRENT_PROTOCOL = 1;

    public static final Type<ServerSupportPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("dynamic_fire_visuals", "server_support")
    );

    /**
     * Writes protocolVersion as a VarInt and reads it back through the record constructor, so
     * CURRENT_PROTOCOL (1) encodes as one byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerSupportPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ServerSupportPayload::protocolVersion,
                    ServerSupportPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared constant so every instance reports the same payload type.
        return TYPE;
    }
}
