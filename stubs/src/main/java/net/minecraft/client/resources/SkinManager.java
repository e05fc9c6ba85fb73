// Stand-in for Minecraft's skin manager. There is no skin server here, so a lookup always gives the
// profile's default skin.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.PlayerSkin;

public class SkinManager {
	public Supplier<PlayerSkin> createLookup(GameProfile profile, boolean requireSecure) {
		return () -> DefaultPlayerSkin.get(profile);
	}
}
