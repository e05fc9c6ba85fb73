// Stand-in for Minecraft's chat formatting codes: only the colours that the mod uses.
package net.minecraft;

public enum ChatFormatting {
	GOLD(0xFFAA00),
	RED(0xFF5555);

	private final int color;

	ChatFormatting(int color) {
		this.color = color;
	}

	/** The RGB colour, without alpha. */
	public Integer getColor() {
		return color;
	}
}
