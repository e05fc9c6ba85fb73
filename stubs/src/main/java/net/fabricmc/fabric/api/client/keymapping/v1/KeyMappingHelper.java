// Stand-in for Fabric API's key-mapping helper: registered mappings join the options when they load.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
	private static final List<KeyMapping> REGISTERED = new ArrayList<>();

	public static KeyMapping registerKeyMapping(KeyMapping mapping) {
		REGISTERED.add(mapping);
		return mapping;
	}

	public static List<KeyMapping> registeredMappings() {
		return List.copyOf(REGISTERED);
	}

	private KeyMappingHelper() {
	}
}
