// Stand-in for Minecraft's sound manager: the stand-in game plays no sound, so it holds nothing.
package net.minecraft.client.sounds;

public class SoundManager {
}
