/*
 * Registers two boolean entity attachments and tells joining players' clients that this server
 * runs the mod. Both attachments start as false and are sent to every client with a boolean codec.
 * The payload type is registered as clientbound before the join handler is added, so the
 * capability check in that handler can recognise it.
 */
package com.landalor.fireresistancevisuals;

import com.landalor.fireresistancevisuals.network.ServerSupportPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public final class FireResistanceVisuals implements ModInitializer {
	public static final String MOD_ID = "dynamic_fire_visuals";

	/**
	 * Defaults to false through the initializer, so an entity that never had the value set reads
	 * as not fire resistant.
	 */
	public static final AttachmentType<Boolean> HAS_FIRE_RESISTANCE = AttachmentRegistry.create(
			Identifier.fromNamespaceAndPath(MOD_ID, "has_fire_resistance"),
			builder -> builder.initializer(() -> false).syncWith(ByteBufCodecs.BOOL, AttachmentSyncPredicate.all())
	);

	public static final AttachmentType<Boolean> IS_INVULNERABLE = AttachmentRegistry.create(
			Identifier.fromNamespaceAndPath(MOD_ID, "is_invulnerable"),
			builder -> builder.initializer(() -> false).syncWith(ByteBufCodecs.BOOL, AttachmentSyncPredicate.all())
	);

	@Override
	public void onInitialize() {
		PayloadTypeRegistry.clientboundPlay().register(ServerSupportPayload.TYPE, ServerSupportPayload.CODEC);
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// This is true only when the client declared a receiver for this payload type, so
			// clients without the mod are sent nothing. Those clients never leave CHECKING until
			// ServerSupportStatus times out to NOT_DETECTED.
			if (ServerPlayNetworking.canSend(handler.player, ServerSupportPayload.TYPE)) {
				// The current protocol is the only value ServerSupportStatus accepts as DETECTED.
				ServerPlayNetworking.send(handler.player, new ServerSupportPayload(ServerSupportPayload.CURRENT_PROTOCOL));
			}
		});
	}
}
