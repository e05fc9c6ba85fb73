package com.landalor.fireresistancevisuals.mixin.client;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.resources.model.MaterialSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches the sprites that the fire overlay is drawn with, so the settings screen shows the same
 * fire frame.
 */
@Mixin(ScreenEffectRenderer.class)
public interface ScreenEffectRendererAccessor {
	@Accessor("materials")
	MaterialSet fireResistanceVisuals$getSprites();
}
