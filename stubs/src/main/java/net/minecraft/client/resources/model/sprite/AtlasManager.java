// Stand-in for Minecraft's atlas manager, which holds the texture atlases. The stand-in flame renderer
// reads no sprite, so it has no members: it only gives renderFlame its shape.
package net.minecraft.client.resources.model.sprite;

public class AtlasManager {
}
