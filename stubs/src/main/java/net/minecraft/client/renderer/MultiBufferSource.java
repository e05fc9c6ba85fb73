// Stand-in for Minecraft's buffer source, which hands out a vertex buffer for each render type. The
// stand-in renderers draw into no buffer, so it has no members: it only gives renderFlame its shape.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
