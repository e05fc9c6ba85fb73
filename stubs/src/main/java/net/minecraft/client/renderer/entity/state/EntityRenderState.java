// Stand-in for Minecraft's entity render state: what a renderer took from an entity for one frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
	public EntityType<?> entityType;
	public float ageInTicks;
	public float boundingBoxWidth;
	public float boundingBoxHeight;
	public float eyeHeight;
	public boolean displayFireAnimation;
}
