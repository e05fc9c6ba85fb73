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

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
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
	 * The stand-in has no entity models, so the flame is all that a state submits. It has no camera
	 * either, so the flame keeps the unrotated orientation where the game turns it to the camera.
	 */
	public void submit(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector) {
		if (state.displayFireAnimation) {
			collector.submitFlame(poseStack, state, new Quaternionf());
		}
	}
}
