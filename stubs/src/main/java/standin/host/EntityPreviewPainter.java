// Stand-in host: draws the settings preview's entity with plain fills, a silhouette and its fire,
// in place of the game's entity model renderer.
package standin.host;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.feature.FlameFeatureRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.EntityTypes;

public final class EntityPreviewPainter {
	private static final int PLAYER_BODY = 0xFF3B5DA8;
	private static final int ZOMBIE_BODY = 0xFF2E8B7A;
	private static final int PLAYER_HEAD = 0xFFC89A78;
	private static final int ZOMBIE_HEAD = 0xFF5E9C42;
	private static final int FLAME = 0xB0FF8A1E;

	public static void paint(GuiGraphicsExtractor graphics, EntityRenderState state, float scale, int x0, int y0, int x1, int y1) {
		boolean zombie = state.entityType == EntityTypes.ZOMBIE;
		float centerX = (x0 + x1) / 2.0F;
		float height = state.boundingBoxHeight * scale;
		float feet = (y0 + y1) / 2.0F + height / 2.0F;
		// Turned side-on, a body shows its depth, about half its width; in between it narrows smoothly.
		float turn = state instanceof LivingEntityRenderState living ? (float) Math.toRadians(living.bodyRot) : 0.0F;
		float squash = 0.5F + 0.5F * Math.abs((float) Math.cos(turn));
		float bodyWidth = state.boundingBoxWidth * scale * squash;
		// The eyes sit halfway up the head, so the head is twice as tall as the gap above the eyes.
		float headHeight = 2.0F * (state.boundingBoxHeight - state.eyeHeight) * scale;
		float headWidth = Math.min(bodyWidth, headHeight * squash);
		float top = feet - height;
		fill(graphics, centerX - bodyWidth / 2, top + headHeight, centerX + bodyWidth / 2, feet, zombie ? ZOMBIE_BODY : PLAYER_BODY, x0, y0, x1, y1);
		fill(graphics, centerX - headWidth / 2, top, centerX + headWidth / 2, top + headHeight, zombie ? ZOMBIE_HEAD : PLAYER_HEAD, x0, y0, x1, y1);

		if (state.displayFireAnimation) {
			// The same submit and flame renderer as a world frame, so the fire comes out at the size the
			// mod's mixins give it.
			SubmitNodeStorage frame = new SubmitNodeStorage();
			Minecraft.getInstance().gameRenderer.getEntityRenderDispatcher().submit(state, new PoseStack(), frame);
			FlameFeatureRenderer flames = new FlameFeatureRenderer();
			flames.render(frame);
			for (FlameFeatureRenderer.DrawnFlame flame : flames.drawn()) {
				float flameWidth = flame.width() * scale;
				fill(graphics, centerX - flameWidth / 2, feet - flame.height() * scale, centerX + flameWidth / 2, feet, FLAME, x0, y0, x1, y1);
			}
		}
	}

	private static void fill(GuiGraphicsExtractor graphics, float left, float top, float right, float bottom, int color, int x0, int y0, int x1, int y1) {
		int clippedLeft = Math.max(x0, Math.round(left));
		int clippedTop = Math.max(y0, Math.round(top));
		int clippedRight = Math.min(x1, Math.round(right));
		int clippedBottom = Math.min(y1, Math.round(bottom));
		if (clippedLeft < clippedRight && clippedTop < clippedBottom) {
			graphics.fill(clippedLeft, clippedTop, clippedRight, clippedBottom, color);
		}
	}

	private EntityPreviewPainter() {
	}
}
