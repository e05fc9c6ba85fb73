// Stand-in for Minecraft's player: whether it plays in creative mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
	/** Of the game modes, only creative matters to the mod, so the stand-in keeps just that. */
	private boolean creative;

	public Player() {
		super(EntityTypes.PLAYER);
	}

	public boolean isCreative() {
		return creative;
	}

	public void setCreative(boolean creative) {
		this.creative = creative;
	}
}
