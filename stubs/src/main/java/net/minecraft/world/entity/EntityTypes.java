// Stand-in for Minecraft's entity types: the two kinds of entity that the stand-in worlds hold.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
	public static final EntityType<Player> PLAYER = new EntityType<>("player", new EntityDimensions(0.6F, 1.8F, 1.62F));
	public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", new EntityDimensions(0.6F, 1.95F, 1.74F));

	private EntityTypes() {
	}
}
