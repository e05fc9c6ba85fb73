// Stand-in for Minecraft's utilities: the monotonic millisecond clock.
package net.minecraft.util;

public final class Util {
	public static long getMillis() {
		return System.nanoTime() / 1_000_000L;
	}

	private Util() {
	}
}
