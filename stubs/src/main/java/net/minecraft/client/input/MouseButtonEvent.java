// Stand-in for Minecraft's mouse button event, in GUI pixels; the console sends no modifier keys.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) implements InputWithModifiers {
	@Override
	public int modifiers() {
		return 0;
	}
}
