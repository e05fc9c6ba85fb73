package com.landalor.fireresistancevisuals.mixin;

import com.landalor.fireresistancevisuals.FireResistanceVisuals;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the two synced entity flags current on a modded server. Clients know no other entity's
 * effects, so dynamic entity fire reads fire resistance from HAS_FIRE_RESISTANCE instead.
 */
@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {
	@Inject(method = "tickNonPassenger", at = @At("TAIL"))
	private void fireResistanceVisuals$updateEntityFlags(Entity entity, CallbackInfo ci) {
		// Only living entities can have effects, so other entities never get the attachment and
		// read it as false.
		if (entity instanceof LivingEntity living) {
			fireResistanceVisuals$update(entity, FireResistanceVisuals.HAS_FIRE_RESISTANCE, living.hasEffect(MobEffects.FIRE_RESISTANCE));
		}
		fireResistanceVisuals$update(entity, FireResistanceVisuals.IS_INVULNERABLE, entity.isInvulnerable());
	}

	/**
	 * Every set of a synced attachment sends a packet to the players tracking the entity, so the
	 * value is only set when it differs from what clients already have. A missing attachment counts
	 * as false, its initial value.
	 */
	@Unique
	private static void fireResistanceVisuals$update(Entity entity, AttachmentType<Boolean> type, boolean value) {
		if (entity.getAttachedOrElse(type, false) != value) {
			entity.setAttached(type, value);
		}
	}
}
