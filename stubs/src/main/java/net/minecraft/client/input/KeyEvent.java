// Stand-in for Minecraft's key event: a GLFW key code with its scancode and modifier flags.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
}
