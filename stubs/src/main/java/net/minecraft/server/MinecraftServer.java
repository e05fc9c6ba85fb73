// Stand-in for Minecraft's server; the join event only passes it on.
package net.minecraft.server;

public class MinecraftServer {
}
