package com.landalor.fireresistancevisuals.mixin.client;

import com.landalor.fireresistancevisuals.client.render.EntityFireScale;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Scales the flame where it is submitted. This runs from the render state alone, so it covers world
 * entities (saved config) and the settings preview (its overrides) alike.
 */
@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderDispatcherMixin {
	private static final String SUBMIT_FLAME = "Lnet/minecraft/client/renderer/SubmitNodeCollector;submitFlame("
			+ "Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/entity/state/EntityRenderState;FF)V";

	// The handlers take every argument of submitFlame, the state among them, and return the one
	// at their index.
	@ModifyArg(method = "submit", at = @At(value = "INVOKE", target = SUBMIT_FLAME), index = 2)
	private float fireResistanceVisuals$scaleFlameWidth(PoseStack poseStack, EntityRenderState state, float width, float height) {
		return width * EntityFireScale.widthPercentageFor(state) / 100.0F;
	}

	@ModifyArg(method = "submit", at = @At(value = "INVOKE", target = SUBMIT_FLAME), index = 3)
	private float fireResistanceVisuals$scaleFlameHeight(PoseStack poseStack, EntityRenderState state, float width, float height) {
		return height * EntityFireScale.heightPercentageFor(state) / 100.0F;
	}
}
