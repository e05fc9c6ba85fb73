// Stand-in for Minecraft's shared components: the few that the mod's screens use.
package net.minecraft.network.chat;

public final class CommonComponents {
	public static final Component EMPTY = Component.empty();
	public static final Component GUI_DONE = Component.translatable("gui.done");
	public static final Component GUI_YES = Component.translatable("gui.yes");
	public static final Component GUI_NO = Component.translatable("gui.no");

	private CommonComponents() {
	}
}
