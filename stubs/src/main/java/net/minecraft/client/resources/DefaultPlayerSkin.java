// Stand-in for Minecraft's default player skins, chosen from a profile's id.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

public final class DefaultPlayerSkin {
	private static final List<PlayerSkin> SKINS = List.of(
			new PlayerSkin(Identifier.withDefaultNamespace("entity/player/wide/steve"), false),
			new PlayerSkin(Identifier.withDefaultNamespace("entity/player/slim/alex"), true));

	/** The same profile always gets the same default skin. */
	public static PlayerSkin get(GameProfile profile) {
		return SKINS.get(Math.floorMod(profile.id().hashCode(), SKINS.size()));
	}

	private DefaultPlayerSkin() {
	}
}
