package com.landalor.fireresistancevisuals.mixin.client;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;
import com.landalor.fireresistancevisuals.client.render.FirstPersonFireRenderer;
import com.landalor.fireresistancevisuals.client.render.ProtectedEntityFire;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.effect.MobEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the first-person fire overlay while the mod is on: either nothing, or the same two quads
 * drawn by FirstPersonFireRenderer at the configured height and opacity.
 */
@Mixin(ScreenEffectRenderer.class)
public abstract class ScreenEffectRendererMixin {
	@Inject(method = "renderFire", at = @At("HEAD"), cancellable = true)
	private static void fireResistanceVisuals$renderConfiguredFire(PoseStack poseStack, SubmitNodeCollector collector, TextureAtlasSprite sprite, CallbackInfo ci) {
		FireResistanceVisualsConfig config = FireResistanceVisualsConfigManager.get();
		// A disabled mod lets the vanilla quads through untouched.
		if (!config.modEnabled()) {
			return;
		}
		ci.cancel();
		if (fireResistanceVisuals$isOverlayVisible(config)) {
			FirstPersonFireRenderer.submit(poseStack, collector, sprite, config.firstPersonFireHeight(), config.firstPersonFireOpacity());
		}
	}

	/**
	 * The vanilla mode only decides visibility: a shown overlay still takes the configured height
	 * and opacity, as the settings preview shows it.
	 */
	@Unique
	private static boolean fireResistanceVisuals$isOverlayVisible(FireResistanceVisualsConfig config) {
		LocalPlayer player = Minecraft.getInstance().player;
		return switch (config.firstPersonFireMode()) {
			case VANILLA_FIRST_PERSON_FIRE_OVERLAY -> true;
			case DYNAMIC_FIRST_PERSON_FIRE_OVERLAY -> player == null
					|| !(player.hasEffect(MobEffects.FIRE_RESISTANCE) || ProtectedEntityFire.shouldHide(player));
			case HIDE_FIRST_PERSON_FIRE_OVERLAY -> false;
		};
	}
}
