// Stand-in for Minecraft's entity dimensions: bounding-box width and height, and eye height.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, float eyeHeight) {
}
