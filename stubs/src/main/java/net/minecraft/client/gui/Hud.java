// Stand-in for Minecraft's HUD: where a mob effect's icon sprite is found.
package net.minecraft.client.gui;

import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

public final class Hud {
	/** Effect icons live under mob_effect/ in the GUI sprites, named after the effect. */
	public static Identifier getMobEffectSprite(MobEffect effect) {
		return Identifier.fromNamespaceAndPath(effect.id().getNamespace(), "mob_effect/" + effect.id().getPath());
	}

	private Hud() {
	}
}
