// Stand-in for Minecraft's render type factory: only the fire screen effect.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
	public static RenderType fireScreenEffect(Identifier texture) {
		return new RenderType("fire_screen_effect", texture);
	}

	private RenderTypes() {
	}
}
