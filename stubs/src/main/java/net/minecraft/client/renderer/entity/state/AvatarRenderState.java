// Stand-in for Minecraft's player (avatar) render state: the skin and its overlay layers.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState extends LivingEntityRenderState {
	public PlayerSkin skin;
	public boolean showHat;
	public boolean showJacket;
	public boolean showLeftPants;
	public boolean showRightPants;
	public boolean showLeftSleeve;
	public boolean showRightSleeve;
}
