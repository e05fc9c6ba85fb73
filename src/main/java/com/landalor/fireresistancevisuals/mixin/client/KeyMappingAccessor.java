package com.landalor.fireresistancevisuals.mixin.client;

import java.util.Map;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the game's private name-to-mapping map, so mappings of deleted profiles can be dropped
 * from it.
 */
@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
	@Accessor("ALL")
	static Map<String, KeyMapping> dynamicFireVisuals$getAll() {
		// Mixin replaces this body when it applies the accessor.
		throw new AssertionError();
	}
}
