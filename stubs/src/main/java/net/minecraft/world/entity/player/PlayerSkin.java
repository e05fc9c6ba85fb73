// Stand-in for Minecraft's player skin: its texture and whether it uses the slim arm model.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Identifier texture, boolean slim) {
}
