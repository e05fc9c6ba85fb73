// Stand-in for Minecraft's server world. The host's client and server share the entity objects, so
// this world ticks the same entities that the client renders.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;

public class ServerLevel {
	private final List<Entity> entities;

	public ServerLevel(List<Entity> entities) {
		this.entities = List.copyOf(entities);
	}

	public void tick() {
		entities.forEach(this::tickNonPassenger);
	}

	private void tickNonPassenger(Entity entity) {
		entity.tick();
	}
}
