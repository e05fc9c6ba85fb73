// Stand-in for Minecraft's game renderer: it holds the entity and screen effect renderers.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.Material;

public class GameRenderer {
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final ScreenEffectRenderer screenEffectRenderer;

	public GameRenderer() {
		// Like a texture atlas, each material gets one sprite, made when it is first asked for.
		Map<Material, TextureAtlasSprite> sprites = new HashMap<>();
		this.screenEffectRenderer = new ScreenEffectRenderer(material -> sprites.computeIfAbsent(
				material, named -> new TextureAtlasSprite(named.atlasLocation(), named.texture())));
	}

	public EntityRenderDispatcher getEntityRenderDispatcher() {
		return entityRenderDispatcher;
	}

	public void renderScreenEffects(SubmitNodeCollector collector) {
		screenEffectRenderer.renderScreenEffect(collector);
	}
}
