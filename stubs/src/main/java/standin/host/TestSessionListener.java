// Stand-in for Fabric Loader's JUnit integration: the tests run inside the game's class loader, so
// they reach the mod with its mixins applied, as in the game.
package standin.host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class TestSessionListener implements LauncherSessionListener {
	private ClassLoader previous;

	@Override
	public void launcherSessionOpened(LauncherSession session) {
		try {
			// Tests never touch the config folder of the working directory.
			if (System.getProperty("fabric.configDir") == null) {
				System.setProperty("fabric.configDir", Files.createTempDirectory("dynamic_fire_visuals-test").toString());
			}
			previous = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(GameClassLoader.boot());
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}

	@Override
	public void launcherSessionClosed(LauncherSession session) {
		Thread.currentThread().setContextClassLoader(previous);
	}
}
