// Stand-in for Minecraft's entity: its type, age, fire and invulnerability, and the attachments that
// Fabric API injects into every entity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public abstract class Entity implements AttachmentTarget {
	private final EntityType<?> type;
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	public int tickCount;
	private int remainingFireTicks;
	private boolean invulnerable;

	protected Entity(EntityType<?> type) {
		this.type = type;
	}

	public EntityType<?> getType() {
		return type;
	}

	/** The stand-in world has no fire or lava, so fire lasts until it is put out by hand. */
	public void tick() {
		tickCount++;
	}

	public void setRemainingFireTicks(int ticks) {
		this.remainingFireTicks = ticks;
	}

	public boolean isOnFire() {
		return remainingFireTicks > 0;
	}

	public boolean displayFireAnimation() {
		return isOnFire();
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	@Override
	public Map<AttachmentType<?>, Object> standin$attachments() {
		return attachments;
	}
}
