// Stand-in for Minecraft's input event base: an input that carries modifier-key flags.
package net.minecraft.client.input;

public interface InputWithModifiers {
	int modifiers();
}
