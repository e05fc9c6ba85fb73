// Stand-in for Minecraft's narration element kinds: the ones that the mod's widgets use.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
	TITLE,
	USAGE
}
