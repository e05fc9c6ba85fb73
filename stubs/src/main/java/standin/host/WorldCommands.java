// Stand-in host: the console's world commands. A world holds the local player, another player and a
// zombie; one frame renders them and the first-person overlay through the stand-in renderers.
package standin.host;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.feature.FlameFeatureRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public final class WorldCommands {
	/** Eight minutes of fire; nothing counts it down in the stand-in anyway. */
	private static final int BURN_TICKS = 20 * 60 * 8;

	private static final Map<String, Entity> ENTITIES = new LinkedHashMap<>();
	/** Null in a world whose server lacks the mod: such a server never runs the mod's server code. */
	private static ServerLevel server;

	public static void join(Minecraft minecraft, boolean moddedServer) {
		LocalPlayer player = new LocalPlayer();
		ENTITIES.clear();
		ENTITIES.put("player", player);
		ENTITIES.put("other", new Player());
		ENTITIES.put("zombie", new Zombie());
		server = moddedServer ? new ServerLevel(List.copyOf(ENTITIES.values())) : null;
		minecraft.level = new ClientLevel();
		minecraft.player = player;
	}

	public static void leave(Minecraft minecraft) {
		ENTITIES.clear();
		server = null;
		minecraft.level = null;
		minecraft.player = null;
	}

	public static void serverTick(Minecraft minecraft) {
		if (server != null) {
			server.tick();
		}
	}

	/**
	 * Changes an entity as a command on the server would. A modded server then ticks once, so that
	 * the flags it keeps for clients follow the change before the next frame.
	 */
	public static String set(String name, String property, boolean on) {
		Entity entity = ENTITIES.get(name);
		if (entity == null) {
			return ENTITIES.isEmpty() ? "not in a world" : "no entity " + name + " (player, other, zombie)";
		}
		String state = on ? "on" : "off";
		String done;
		switch (property) {
			case "burning" -> {
				entity.setRemainingFireTicks(on ? BURN_TICKS : 0);
				done = on ? "set on fire" : "fire put out";
			}
			case "fire_resistance" -> {
				LivingEntity living = (LivingEntity) entity;
				if (on) {
					living.addEffect(MobEffects.FIRE_RESISTANCE);
				} else {
					living.removeEffect(MobEffects.FIRE_RESISTANCE);
				}
				done = "fire resistance " + state;
			}
			case "creative" -> {
				if (!(entity instanceof Player player)) {
					return name + ": creative does not apply (not a player)";
				}
				player.setCreative(on);
				done = "game mode " + (on ? "creative" : "survival");
			}
			case "invulnerable" -> {
				entity.setInvulnerable(on);
				done = "invulnerable " + state;
			}
			default -> {
				return "unknown property " + property + " (burning, fire_resistance, creative, invulnerable)";
			}
		}
		if (server != null) {
			server.tick();
			done += " (server ticked)";
		}
		return name + ": " + done;
	}

	/** One frame: each entity's fire as the flame renderer drew it, then the first-person overlay. */
	public static String render(Minecraft minecraft) {
		if (minecraft.player == null) {
			return "not in a world";
		}
		StringBuilder out = new StringBuilder();
		EntityRenderDispatcher dispatcher = minecraft.gameRenderer.getEntityRenderDispatcher();
		for (Map.Entry<String, Entity> entry : ENTITIES.entrySet()) {
			SubmitNodeStorage frame = new SubmitNodeStorage();
			dispatcher.submit(dispatcher.extractEntity(entry.getValue(), 0.0F), new PoseStack(), frame);
			FlameFeatureRenderer flames = new FlameFeatureRenderer();
			flames.render(frame);
			out.append(entry.getKey());
			if (!entry.getValue().isOnFire()) {
				out.append(" no fire\n");
			} else if (flames.drawn().isEmpty()) {
				out.append(" fire hidden\n");
			} else {
				FlameFeatureRenderer.DrawnFlame flame = flames.drawn().getFirst();
				out.append(String.format(Locale.ROOT, " fire shown width %.3f height %.3f\n", flame.width(), flame.height()));
			}
		}
		if (!minecraft.player.isOnFire()) {
			return out.append("overlay none").toString();
		}
		SubmitNodeStorage frame = new SubmitNodeStorage();
		minecraft.gameRenderer.renderScreenEffects(frame);
		List<SubmitNodeStorage.Vertex> vertices = frame.customGeometry().stream().flatMap(geometry -> geometry.vertices().stream()).toList();
		if (vertices.isEmpty()) {
			return out.append("overlay hidden").toString();
		}
		// Each quad spans 0.5 above and below the height it was moved to, so its centre is that height.
		for (int first = 0; first + 4 <= vertices.size(); first += 4) {
			float y = 0.0F;
			for (SubmitNodeStorage.Vertex vertex : vertices.subList(first, first + 4)) {
				y += vertex.y / 4.0F;
			}
			out.append(String.format(Locale.ROOT, "overlay quad y %.3f colour 0x%08X\n", y, vertices.get(first).color));
		}
		return out.toString().stripTrailing();
	}

	private WorldCommands() {
	}
}
