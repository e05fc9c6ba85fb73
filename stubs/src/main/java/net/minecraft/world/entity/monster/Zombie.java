// Stand-in for Minecraft's zombie.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;

public class Zombie extends LivingEntity {
	/**
	 * Unlike Minecraft's zombie, takes no level.
	 */
	public Zombie() {
		super(EntityTypes.ZOMBIE);
	}
}
