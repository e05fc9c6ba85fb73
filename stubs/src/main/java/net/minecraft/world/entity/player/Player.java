// Stand-in for Minecraft's player: its profile and whether it plays in creative mode.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
	private final GameProfile gameProfile;
	/** Of the game modes, only creative matters to the mod, so the stand-in keeps just that. */
	private boolean creative;

	public Player(GameProfile gameProfile) {
		super(EntityTypes.PLAYER);
		this.gameProfile = gameProfile;
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}

	public boolean isCreative() {
		return creative;
	}

	public void setCreative(boolean creative) {
		this.creative = creative;
	}
}
