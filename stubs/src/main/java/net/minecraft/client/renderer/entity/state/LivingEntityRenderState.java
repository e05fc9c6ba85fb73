// Stand-in for Minecraft's living entity render state: body turn and walk animation.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
	public float bodyRot;
	public float yRot;
	public float walkAnimationPos;
	public float walkAnimationSpeed;
}
