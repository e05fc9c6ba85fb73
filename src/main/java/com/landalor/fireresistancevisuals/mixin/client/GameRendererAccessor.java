package com.landalor.fireresistancevisuals.mixin.client;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ScreenEffectRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches the screen effect renderer, whose sprites hold the fire frame that the overlay uses.
 */
@Mixin(GameRenderer.class)
public interface GameRendererAccessor {
	@Accessor("screenEffectRenderer")
	ScreenEffectRenderer fireResistanceVisuals$getScreenEffectRenderer();
}
