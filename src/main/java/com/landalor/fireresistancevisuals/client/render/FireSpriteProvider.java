/*
 * Fetches the first vanilla fire sprite frame by casting the game renderer and its screen effect
 * renderer to accessor interfaces. It then looks up ModelBakery.FIRE_1 in the sprite map reached
 * through them. It reads the current Minecraft instance on each call and keeps no state.
 */
package com.landalor.fireresistancevisuals.client.render;

import com.landalor.fireresistancevisuals.mixin.client.GameRendererAccessor;
import com.landalor.fireresistancevisuals.mixin.client.ScreenEffectRendererAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBakery;

public final class FireSpriteProvider {
    public static TextureAtlasSprite getFireSprite() {
        Minecraft minecraft = Minecraft.getInstance();
        GameRendererAccessor gameRenderer = (GameRendererAccessor) minecraft.gameRenderer;
        ScreenEffectRendererAccessor screenEffects = (ScreenEffectRendererAccessor) gameRenderer.fireResistanceVisuals$getScreenEffectRenderer();
        return screenEffects.fireResistanceVisuals$getSprites().get(ModelBakery.FIRE_1);
    }

    private FireSpriteProvider() {
    }
}
