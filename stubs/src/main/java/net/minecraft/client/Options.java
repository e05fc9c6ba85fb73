// Stand-in for Minecraft's options: a few vanilla key mappings followed by the ones mods registered.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;

import org.lwjgl.glfw.GLFW;

public class Options {
	public final KeyMapping[] keyMappings;

	public Options() {
		List<KeyMapping> mappings = new ArrayList<>(List.of(
				new KeyMapping("key.forward", GLFW.GLFW_KEY_W, KeyMapping.Category.MOVEMENT),
				new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, KeyMapping.Category.MOVEMENT),
				new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, KeyMapping.Category.INVENTORY)
		));
		mappings.addAll(KeyMappingHelper.registeredMappings());
		this.keyMappings = mappings.toArray(KeyMapping[]::new);
	}

	/** What the Controls screen does when a mapping is rebound. */
	public void setKey(KeyMapping mapping, com.mojang.blaze3d.platform.InputConstants.Key key) {
		mapping.setKey(key);
		KeyMapping.resetMapping();
	}
}
