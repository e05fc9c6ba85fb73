// Stand-in for Fabric Loader's launcher: starts the host console inside the mod-applying class loader.
package standin.host;

public final class Launcher {
	public static void main(String[] args) throws Exception {
		ClassLoader loader = GameClassLoader.boot();
		Thread.currentThread().setContextClassLoader(loader);
		Class.forName("standin.host.Console", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
	}

	private Launcher() {
	}
}
