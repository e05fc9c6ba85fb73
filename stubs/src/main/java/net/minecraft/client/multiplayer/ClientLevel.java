// Stand-in for Minecraft's client world. The mod only asks whether there is one; the host's world
// commands keep its entities.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
