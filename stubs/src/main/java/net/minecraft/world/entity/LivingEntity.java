// Stand-in for Minecraft's living entity: the mob effects it has.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;

public abstract class LivingEntity extends Entity {
	/** Effects last until removed: nothing in the stand-in counts their time down. */
	private final Set<MobEffect> effects = new HashSet<>();

	protected LivingEntity(EntityType<?> type) {
		super(type);
	}

	public boolean hasEffect(MobEffect effect) {
		return effects.contains(effect);
	}

	public boolean addEffect(MobEffect effect) {
		return effects.add(effect);
	}

	public boolean removeEffect(MobEffect effect) {
		return effects.remove(effect);
	}
}
