// Stand-in for Minecraft's entity renderer: it makes a render state and extracts an entity into it.
package net.minecraft.client.renderer.entity;

import java.util.function.Supplier;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;

public class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	private final Supplier<S> stateFactory;

	/** The game has one subclass a kind of entity; the stand-in only needs each kind's state class. */
	public EntityRenderer(Supplier<S> stateFactory) {
		this.stateFactory = stateFactory;
	}

	public S createRenderState() {
		return stateFactory.get();
	}

	public final S createRenderState(T entity, float partialTick) {
		S state = createRenderState();
		extractRenderState(entity, state, partialTick);
		return state;
	}

	public void extractRenderState(T entity, S state, float partialTick) {
		EntityDimensions dimensions = entity.getType().getDimensions();
		state.entityType = entity.getType();
		state.ageInTicks = entity.tickCount + partialTick;
		state.boundingBoxWidth = dimensions.width();
		state.boundingBoxHeight = dimensions.height();
		state.eyeHeight = dimensions.eyeHeight();
		state.displayFireAnimation = entity.displayFireAnimation();
	}
}
