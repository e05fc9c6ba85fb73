// Stand-in for Minecraft's client: only the members that the mod and the other stand-ins call.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
	private static Minecraft instance;

	public final Gui gui;
	public final Font font = new Font();
	public final GameRenderer gameRenderer = new GameRenderer();
	/** Null until the entrypoints have run, as in the game, where options load after them. */
	public Options options;
	public ClientLevel level;
	public LocalPlayer player;
	private final SoundManager soundManager = new SoundManager();
	private final SkinManager skinManager = new SkinManager();
	private final GameProfile gameProfile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player");
	private ServerData currentServer;
	private boolean localServer;

	public Minecraft() {
		instance = this;
		this.gui = new Gui(this);
	}

	public static Minecraft getInstance() {
		return instance;
	}

	/** The stand-in runs everything on one thread, so a task runs at once. */
	public void execute(Runnable task) {
		task.run();
	}

	public boolean isLocalServer() {
		return localServer;
	}

	public ServerData getCurrentServer() {
		return currentServer;
	}

	/** Called by the stand-in host when it joins or leaves a world. */
	public void setConnection(ServerData server, boolean local) {
		this.currentServer = server;
		this.localServer = local;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public SkinManager getSkinManager() {
		return skinManager;
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}
}
