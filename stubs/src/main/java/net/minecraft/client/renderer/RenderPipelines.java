// Stand-in for Minecraft's render pipelines: names only, since the stand-in draws GUI sprites as placeholders.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public final class RenderPipelines {
	public static final Pipeline GUI_TEXTURED = new Pipeline(Identifier.withDefaultNamespace("pipeline/gui_textured"));

	private RenderPipelines() {
	}

	/** The game's RenderPipeline type, reduced to its name. */
	public record Pipeline(Identifier location) {
	}
}
