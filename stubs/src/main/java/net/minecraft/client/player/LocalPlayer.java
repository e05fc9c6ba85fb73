// Stand-in for Minecraft's local player, whose overlay messages the console prints.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	public void sendOverlayMessage(Component message) {
		System.out.println("[overlay] " + message.getString());
	}
}
