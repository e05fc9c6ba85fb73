package com.landalor.fireresistancevisuals.mixin.client;

import com.landalor.fireresistancevisuals.client.FireResistanceVisualsKeyMappings;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager;

import net.minecraft.client.resources.language.ClientLanguage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Names each profile's key mapping after its profile. Those mappings are named by profile id, which
 * no lang file can know, and the Controls screen resolves every mapping name through the client's
 * language, which implements this lookup.
 */
@Mixin(ClientLanguage.class)
public abstract class ClientLanguageMixin {
	@Inject(method = "getOrDefault(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", at = @At("HEAD"), cancellable = true)
	private void fireResistanceVisuals$nameProfileKeyMapping(String key, String fallback, CallbackInfoReturnable<String> cir) {
		// The prefix is a compile-time constant, so reading it does not load the key-mapping class.
		// The Default profile's mapping shares the prefix but no profile has the id "default", so
		// it falls through to its lang entry, as does a mapping whose profile is gone.
		if (key != null && key.startsWith(FireResistanceVisualsKeyMappings.PROFILE_KEY_PREFIX)) {
			FireResistanceVisualsConfigManager.getProfileName(key.substring(FireResistanceVisualsKeyMappings.PROFILE_KEY_PREFIX.length()))
					.ifPresent(cir::setReturnValue);
		}
	}
}
