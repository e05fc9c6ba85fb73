// Stand-in for Minecraft's entity type: a name and the dimensions of its entities.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
	private final String name;
	private final EntityDimensions dimensions;

	EntityType(String name, EntityDimensions dimensions) {
		this.name = name;
		this.dimensions = dimensions;
	}

	public EntityDimensions getDimensions() {
		return dimensions;
	}

	@Override
	public String toString() {
		return name;
	}
}
