// Stand-in for Minecraft's mob effect, named by its registry id.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

public record MobEffect(Identifier id) {
}
