package com.landalor.fireresistancevisuals.mixin.client;

import com.landalor.fireresistancevisuals.client.render.EntityFireScaleRenderState;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives every render state the two fire-size overrides, so EntityFireScale can cast any state.
 * Both start at USE_SAVED_CONFIG: world entities follow the saved config, and only the settings
 * preview sets them, to show sizes that are not saved yet.
 */
@Mixin(EntityRenderState.class)
public abstract class EntityRenderStateMixin implements EntityFireScaleRenderState {
	@Unique
	private int fireResistanceVisuals$entityFireWidthOverride = USE_SAVED_CONFIG;
	@Unique
	private int fireResistanceVisuals$entityFireHeightOverride = USE_SAVED_CONFIG;

	@Override
	public int fireResistanceVisuals$getEntityFireWidthOverride() {
		return fireResistanceVisuals$entityFireWidthOverride;
	}

	@Override
	public void fireResistanceVisuals$setEntityFireWidthOverride(int percentage) {
		fireResistanceVisuals$entityFireWidthOverride = percentage;
	}

	@Override
	public int fireResistanceVisuals$getEntityFireHeightOverride() {
		return fireResistanceVisuals$entityFireHeightOverride;
	}

	@Override
	public void fireResistanceVisuals$setEntityFireHeightOverride(int percentage) {
		fireResistanceVisuals$entityFireHeightOverride = percentage;
	}
}
