// Stand-in for Minecraft's material set, which looks up the sprite that a material names.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

@FunctionalInterface
public interface MaterialSet {
	TextureAtlasSprite get(Material material);
}
