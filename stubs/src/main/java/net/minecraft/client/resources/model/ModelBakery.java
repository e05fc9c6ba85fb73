// Stand-in for Minecraft's model bakery: only the fire sprite that the first-person overlay uses.
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

public final class ModelBakery {
	public static final Material FIRE_1 = new Material(
			Identifier.withDefaultNamespace("textures/atlas/blocks.png"), Identifier.withDefaultNamespace("block/fire_1"));

	private ModelBakery() {
	}
}
