// Stand-in for Fabric Loader's FabricLoader: only the config folder that the mod keeps its settings in.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
	/**
	 * The system property is read on every call, so a test can point the folder at a fresh
	 * directory before it loads the config. The caller creates the folder when it writes.
	 */
	static FabricLoader getInstance() {
		return () -> Path.of(System.getProperty("fabric.configDir", "config")).toAbsolutePath();
	}

	Path getConfigDir();
}
