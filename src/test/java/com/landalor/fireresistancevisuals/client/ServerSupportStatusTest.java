/*
 * Checks how ServerSupportStatus follows the connection: no connection, a local world, a server
 * with the mod, a server without it, and a server that answers with another protocol version.
 * Joins use console world commands, where a trailing "vanilla" joins a server that does not answer
 * by itself. For those joins the tests send the support payload or fire the join event by hand
 * through Fabric's networking API.
 */
package com.landalor.fireresistancevisuals.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.landalor.fireresistancevisuals.network.ServerSupportPayload;

import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Console;

class ServerSupportStatusTest {
	@AfterEach
	void leaveWorld() {
		// Leaving after each test lets the next one start from NOT_CONNECTED, which the first test
		// checks.
		Console.run("world off");
	}

	@Test
	void followsTheConnection() {
		assertEquals(ServerSupportStatus.State.NOT_CONNECTED, ServerSupportStatus.get());
		Console.run("world local");
		assertEquals(ServerSupportStatus.State.LOCAL_WORLD, ServerSupportStatus.get());
		Console.run("world Play play.example.com");
		assertEquals(ServerSupportStatus.State.DETECTED, ServerSupportStatus.get());
		Console.run("world off");
		assertEquals(ServerSupportStatus.State.NOT_CONNECTED, ServerSupportStatus.get());
	}

	@Test
	void serverWithoutTheModIsNotDetectedAfterSixtyTicks() {
		Console.run("world Other other.example.com vanilla");
		// After 59 ticks without the support payload the status is still CHECKING; the 60th tick
		// turns it to NOT_DETECTED.
		Console.run("tick 59");
		assertEquals(ServerSupportStatus.State.CHECKING, ServerSupportStatus.get());
		Console.run("tick");
		assertEquals(ServerSupportStatus.State.NOT_DETECTED, ServerSupportStatus.get());
	}

	@Test
	void anotherProtocolVersionIsIncompatible() {
		Console.run("world Other other.example.com vanilla");
		// Delivers a payload carrying protocol version 2 to a player whose channels are the
		// client's receivable ones; the test expects INCOMPATIBLE for this version.
		ServerPlayNetworking.send(new ServerPlayer(ClientPlayNetworking.receivableChannels()), new ServerSupportPayload(2));
		assertEquals(ServerSupportStatus.State.INCOMPATIBLE, ServerSupportStatus.get());
	}

	@Test
	void serverSendsThePayloadOnlyToClientsThatCanReceiveIt() {
		Console.run("world Other other.example.com vanilla");
		// A client without the mod announces no receiver for the support channel.
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(new ServerPlayer(Set.of())), null, null);
		assertEquals(ServerSupportStatus.State.CHECKING, ServerSupportStatus.get());
		// With the client's receivable channels the join handler sends the payload, and the status
		// becomes DETECTED.
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(new ServerPlayer(ClientPlayNetworking.receivableChannels())), null, null);
		assertEquals(ServerSupportStatus.State.DETECTED, ServerSupportStatus.get());
	}
}
