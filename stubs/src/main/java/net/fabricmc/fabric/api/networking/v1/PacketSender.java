// Stand-in for Fabric API's packet sender; the mod's join handlers only receive it.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
