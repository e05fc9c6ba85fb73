package com.landalor.fireresistancevisuals.mixin.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The options' key list is final, so profile mappings can only be added or removed by replacing
 * the whole array.
 */
@Mixin(Options.class)
public interface OptionsAccessor {
	@Mutable
	@Accessor("keyMappings")
	void dynamicFireVisuals$setKeyMappings(KeyMapping[] keyMappings);
}
