// Stand-in for Minecraft's narration output that widgets describe themselves to.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
	void add(NarratedElementType type, Component contents);
}
