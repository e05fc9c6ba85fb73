// Stand-in for Minecraft's client connection handler; the events only pass it on.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
