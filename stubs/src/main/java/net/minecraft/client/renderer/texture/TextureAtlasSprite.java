// Stand-in for Minecraft's atlas sprite: a named region that covers its whole atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public class TextureAtlasSprite {
	private final Identifier atlas;
	private final Identifier name;

	public TextureAtlasSprite(Identifier atlas, Identifier name) {
		this.atlas = atlas;
		this.name = name;
	}

	public Identifier atlasLocation() {
		return atlas;
	}

	public float getU0() {
		return 0.0F;
	}

	public float getU1() {
		return 1.0F;
	}

	public float getV0() {
		return 0.0F;
	}

	public float getV1() {
		return 1.0F;
	}

	@Override
	public String toString() {
		return name.toString();
	}
}
