// Stand-in for the game's main loop: loads the mod as Fabric would and runs one console command a
// line (see README): screen input, key presses, ticks, worlds and frames.
package standin.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class Console {
	private static final List<ModMenuApi> MOD_MENU = new ArrayList<>();
	private static Minecraft minecraft;
	private static ClientPacketListener connection;
	/** Whether the joined world's server runs the mod: a local world or a modded server. */
	private static boolean moddedServer;

	public static void main(String[] args) throws Exception {
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		boot();
		System.out.println("ready");
		for (String line; (line = input.readLine()) != null; ) {
			System.out.print(run(line));
			System.out.flush();
			if (line.strip().equals("quit")) {
				return;
			}
		}
	}

	/** Runs one command and returns what it printed, overlay messages included. */
	public static synchronized String run(String line) {
		boot();
		PrintStream console = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
		try {
			String result = execute(line.strip().split("\\s+"));
			if (!result.isEmpty()) {
				System.out.println(result);
			}
		} catch (RuntimeException | LinkageError exception) {
			System.out.println("error: " + exception);
		} finally {
			System.setOut(console);
		}
		return captured.toString(StandardCharsets.UTF_8);
	}

	/** Entrypoints run before the options load, as Fabric calls them from the game's constructor. */
	private static void boot() {
		if (minecraft != null) {
			return;
		}
		minecraft = new Minecraft();
		try {
			JsonObject entrypoints = GameClassLoader.modMetadata().getAsJsonObject("entrypoints");
			for (Object entrypoint : instances(entrypoints, "main")) {
				((ModInitializer) entrypoint).onInitialize();
			}
			for (Object entrypoint : instances(entrypoints, "client")) {
				((ClientModInitializer) entrypoint).onInitializeClient();
			}
			for (Object entrypoint : instances(entrypoints, "modmenu")) {
				MOD_MENU.add((ModMenuApi) entrypoint);
			}
		} catch (Exception exception) {
			throw new IllegalStateException("Could not load the mod", exception);
		}
		// Nothing here fires CLIENT_STARTED, which Fabric API fires once the real client has
		// finished starting.
		minecraft.options = new Options();
		// The game ticks as soon as its window is up, before anyone types.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
	}

	private static List<Object> instances(JsonObject entrypoints, String key) throws ReflectiveOperationException {
		List<Object> instances = new ArrayList<>();
		if (entrypoints.has(key)) {
			for (JsonElement name : entrypoints.getAsJsonArray(key)) {
				instances.add(Class.forName(name.getAsString()).getConstructor().newInstance());
			}
		}
		return instances;
	}

	private static String execute(String[] words) {
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		return switch (words[0]) {
			case "" -> "";
			case "modmenu" -> modMenu();
			case "key" -> key(args[0]);
			case "click" -> ScreenCommands.click(integer(args[0]), integer(args[1]));
			case "drag" -> ScreenCommands.drag(integer(args[0]), integer(args[1]), integer(args[2]), integer(args[3]));
			case "scroll" -> ScreenCommands.scroll(integer(args[0]), integer(args[1]), Double.parseDouble(args[2]));
			case "type" -> ScreenCommands.type(String.join(" ", args));
			case "tick" -> tick(args.length == 0 ? 1 : integer(args[0]));
			case "screen" -> ScreenCommands.screen();
			case "shot" -> ScreenCommands.shot(args[0]);
			case "controls" -> controls();
			case "bind" -> bind(args[0], args[1]);
			case "world" -> world(args);
			case "set" -> WorldCommands.set(args[0], args[1], args[2].equals("on"));
			case "render" -> WorldCommands.render(minecraft);
			case "size" -> ScreenCommands.size(integer(args[0]), integer(args[1]));
			case "quit" -> quit();
			default -> "unknown command: " + words[0];
		};
	}

	private static int integer(String value) {
		return Integer.parseInt(value);
	}

	/** Mod Menu hands its own current screen to the factory as the parent. */
	private static String modMenu() {
		Screen screen = MOD_MENU.getFirst().getModConfigScreenFactory().create(minecraft.gui.screen());
		minecraft.gui.setScreen(screen);
		return "opened " + screen.getClass().getSimpleName();
	}

	/** A key that no screen takes clicks its mappings; the game reads them on the next tick. */
	private static String key(String name) {
		InputConstants.Key key = InputConstants.fromShortName(name);
		if (ScreenCommands.keyToScreen(key)) {
			return "key " + name + " to the screen";
		}
		// Only the click is recorded; the game's keyboard handler also marks the mapping as held
		// until the key is released, and nothing here ever does that.
		KeyMapping.click(key);
		System.out.println("key " + name + " clicked its mappings");
		return tick(1);
	}

	private static String tick(int count) {
		// Each tick fires only END_CLIENT_TICK, never the START_CLIENT_TICK that Fabric API fires
		// at the start of the game's tick, and a modded server's tick runs inline on this thread
		// rather than on a server thread of its own.
		for (int tick = 0; tick < count; tick++) {
			if (moddedServer && minecraft.level != null) {
				WorldCommands.serverTick(minecraft);
			}
			if (minecraft.gui.screen() != null) {
				minecraft.gui.screen().tick();
			}
			ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
		}
		return "ticked " + count;
	}

	private static String controls() {
		StringBuilder out = new StringBuilder();
		for (KeyMapping mapping : minecraft.options.keyMappings) {
			out.append(mapping.getCategory().label().getString()).append(" | ")
					.append(Component.translatable(mapping.getName()).getString()).append(" | ")
					.append(mapping.getTranslatedKeyMessage().getString()).append('\n');
		}
		return out.toString().stripTrailing();
	}

	/** Takes the mapping by its id or by the name that the Controls screen shows. */
	private static String bind(String name, String keyName) {
		for (KeyMapping mapping : minecraft.options.keyMappings) {
			if (mapping.getName().equals(name) || Component.translatable(mapping.getName()).getString().equals(name)) {
				minecraft.options.setKey(mapping, InputConstants.fromShortName(keyName));
				return "bound " + mapping.getName() + " to " + mapping.saveString();
			}
		}
		return "no key mapping " + name;
	}

	private static String world(String[] args) {
		if (connection != null) {
			ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, minecraft);
			WorldCommands.leave(minecraft);
			minecraft.setConnection(null, false);
			connection = null;
			moddedServer = false;
		}
		if (args[0].equals("off")) {
			return "left the world";
		}
		boolean local = args[0].equals("local");
		moddedServer = local || args.length < 3 || !args[2].equals("vanilla");
		minecraft.setConnection(local ? null : new ServerData(args[0], args[1], false), local);
		connection = new ClientPacketListener();
		ClientPlayConnectionEvents.INIT.invoker().onPlayInit(connection, minecraft);
		WorldCommands.join(minecraft, moddedServer);
		// A server with the mod greets the player, as the mod's join handler runs there.
		if (moddedServer) {
			ServerPlayer player = new ServerPlayer(ClientPlayNetworking.receivableChannels());
			// The packet sender is null here, where Fabric API gives join listeners a real one;
			// the client join below does the same.
			ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), null, new MinecraftServer());
		}
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, null, minecraft);
		return local ? "joined a local world" : "joined " + args[0] + " at " + args[1] + (moddedServer ? "" : " (server without the mod)");
	}

	private static String quit() {
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(minecraft);
		return "stopped";
	}

	private Console() {
	}
}
