// Stand-in for Fabric Loader's class loader: it loads the game, the mod and the tests, and passes each
// class through the real Mixin transformer with the mixin configs named in fabric.mod.json.
package standin.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends ClassLoader {
	/**
	 * The JDK, the libraries that the game ships and the loader itself come from the parent, so
	 * that Mixin and the test runner see one copy of them.
	 */
	private static final List<String> PARENT_FIRST = List.of(
			"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
			"com.google.", "org.joml.", "io.netty.", "org.lwjgl.", "org.junit.", "org.opentest4j.",
			"org.apiguardian.", "standin.host.GameClassLoader", "standin.host.Launcher",
			"standin.host.StandinMixinService", "standin.host.StandinGlobalProperties",
			"standin.host.TestSessionListener");

	private static GameClassLoader instance;
	private IMixinTransformer transformer;

	static {
		registerAsParallelCapable();
	}

	private GameClassLoader(ClassLoader parent) {
		super("game", parent);
	}

	/** Builds the loader once per process; the console and the test session share it. */
	public static synchronized GameClassLoader boot() throws IOException, ReflectiveOperationException {
		if (instance != null) {
			return instance;
		}
		instance = new GameClassLoader(GameClassLoader.class.getClassLoader());
		System.setProperty("mixin.service", StandinMixinService.class.getName());
		MixinBootstrap.init();
		// The stand-in host is a client, so Mixin applies the client mixins too.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonElement config : modMetadata().getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		// Mixin selects its configs when it reaches the default phase, which a launcher enters
		// once its class loader is ready.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instance.transformer = StandinMixinService.createTransformer();
		return instance;
	}

	static GameClassLoader instance() {
		return instance;
	}

	public static JsonObject modMetadata() throws IOException {
		try (InputStream in = GameClassLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	boolean isLoaded(String name) {
		return findLoadedClass(name) != null;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				loaded = PARENT_FIRST.stream().anyMatch(name::startsWith)
						? getParent().loadClass(name)
						: defineTransformed(name);
			}
			if (resolve) {
				resolveClass(loaded);
			}
			return loaded;
		}
	}

	private Class<?> defineTransformed(String name) throws ClassNotFoundException {
		byte[] bytes;
		try {
			bytes = readClass(getParent(), name);
		} catch (IOException exception) {
			throw new ClassNotFoundException(name, exception);
		}
		// Classes that Mixin itself generates have no file of their own.
		bytes = bytes == null
				? transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name)
				: transformer.transformClassBytes(name, name, bytes);
		if (bytes == null) {
			throw new ClassNotFoundException(name);
		}
		return defineClass(name, bytes, 0, bytes.length);
	}

	static byte[] readClass(ClassLoader source, String name) throws IOException {
		try (InputStream in = source.getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		}
	}
}
