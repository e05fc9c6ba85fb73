// Stand-in for Minecraft's entity render dispatcher: it picks an entity's renderer, extracts the
// entity's render state and submits the state.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

public class EntityRenderDispatcher {
	/** The flame is drawn a little wider than the entity's bounding box, so it wraps round the body. */
	private static final float FLAME_WIDTH_SCALE = 1.4F;

	private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = Map.of(
			EntityTypes.PLAYER, new EntityRenderer<>(AvatarRenderState::new),
			EntityTypes.ZOMBIE, new EntityRenderer<>(ZombieRenderState::new));

	@SuppressWarnings("unchecked")
	public <E extends Entity> EntityRenderer<? super E, ?> getRenderer(E entity) {
		return (EntityRenderer<? super E, ?>) renderers.get(entity.getType());
	}

	public <E extends Entity> EntityRenderState extractEntity(E entity, float partialTick) {
		return getRenderer(entity).createRenderState(entity, partialTick);
	}

	/**
	 * The stand-in has no entity models, so the flame is all that a state submits: as wide as the
	 * bounding box times 1.4 and as tall as the box.
	 */
	public void submit(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector) {
		if (state.displayFireAnimation) {
			collector.submitFlame(poseStack, state, state.boundingBoxWidth * FLAME_WIDTH_SCALE, state.boundingBoxHeight);
		}
	}
}
