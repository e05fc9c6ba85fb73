// Stand-in for Minecraft's mob effects: only fire resistance.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

public final class MobEffects {
	public static final MobEffect FIRE_RESISTANCE = new MobEffect(Identifier.withDefaultNamespace("fire_resistance"));

	private MobEffects() {
	}
}
