package com.landalor.fireresistancevisuals.mixin.client;

import com.landalor.fireresistancevisuals.client.render.EntityFireScale;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.FlameFeatureRenderer;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Scales the flame where it is drawn. The size comes from the render state alone, so this covers
 * world entities (saved config) and the settings preview (its overrides) alike.
 */
@Mixin(FlameFeatureRenderer.class)
public abstract class FlameFeatureRendererMixin {
	// The flame's scale is the width it reads, and its layers stack up to the height it reads over
	// that scale, so scaling both reads narrows the flame and shortens it independently.
	@Redirect(method = "renderFlame", at = @At(value = "FIELD", opcode = Opcodes.GETFIELD,
			target = "Lnet/minecraft/client/renderer/entity/state/EntityRenderState;boundingBoxWidth:F"))
	private float fireResistanceVisuals$scaleFlameWidth(EntityRenderState state) {
		return state.boundingBoxWidth * EntityFireScale.widthPercentageFor(state) / 100.0F;
	}

	@Redirect(method = "renderFlame", at = @At(value = "FIELD", opcode = Opcodes.GETFIELD,
			target = "Lnet/minecraft/client/renderer/entity/state/EntityRenderState;boundingBoxHeight:F"))
	private float fireResistanceVisuals$scaleFlameHeight(EntityRenderState state) {
		return state.boundingBoxHeight * EntityFireScale.heightPercentageFor(state) / 100.0F;
	}
}
