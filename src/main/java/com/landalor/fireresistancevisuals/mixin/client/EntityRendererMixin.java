package com.landalor.fireresistancevisuals.mixin.client;

import com.landalor.fireresistancevisuals.FireResistanceVisuals;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfig;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;
import com.landalor.fireresistancevisuals.client.render.ProtectedEntityFire;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Decides entity fire where the render state is taken from the entity, the last point at which the
 * entity itself is known. Clearing displayFireAnimation there means nothing later submits a flame.
 * The settings preview builds its states by hand and follows the same rules on its own.
 */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin {
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void fireResistanceVisuals$applyEntityFireMode(Entity entity, EntityRenderState state, float partialTick, CallbackInfo ci) {
		if (state.displayFireAnimation && fireResistanceVisuals$shouldHideFire(entity)) {
			state.displayFireAnimation = false;
		}
	}

	@Unique
	private static boolean fireResistanceVisuals$shouldHideFire(Entity entity) {
		FireResistanceVisualsConfig config = FireResistanceVisualsConfigManager.get();
		// A disabled mod leaves every fire as vanilla shows it.
		if (!config.modEnabled()) {
			return false;
		}
		return switch (config.entityFireMode()) {
			case VANILLA_ENTITY_FIRE -> false;
			case DYNAMIC_ENTITY_FIRE -> fireResistanceVisuals$hasFireResistance(entity) || ProtectedEntityFire.shouldHide(entity);
			case HIDE_ALL_PLAYER_FIRE -> entity instanceof Player;
			case HIDE_ENTITY_FIRE -> true;
		};
	}

	/**
	 * The client knows the local player's own effects; for every other entity it only has the flag
	 * that a modded server syncs. Without that server the flag stays false and the fire shows.
	 */
	@Unique
	private static boolean fireResistanceVisuals$hasFireResistance(Entity entity) {
		if (entity instanceof LocalPlayer player) {
			return player.hasEffect(MobEffects.FIRE_RESISTANCE);
		}
		return entity.getAttachedOrElse(FireResistanceVisuals.HAS_FIRE_RESISTANCE, false);
	}
}
