// Stand-in for Minecraft's flame feature renderer, which draws the flames that a frame submitted. It
// works out each flame's size from the render state as the game does, and records it in place of
// drawing the flame's layers.
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.resources.model.sprite.AtlasManager;

import org.joml.Quaternionf;

public class FlameFeatureRenderer {
	/** The flame is drawn a little wider than the entity's bounding box, so it wraps round the body. */
	private static final float FLAME_WIDTH_SCALE = 1.4F;

	private final List<DrawnFlame> drawn = new ArrayList<>();

	/** The stand-in draws into no buffer and reads no atlas, so renderFlame gets neither. */
	public void render(SubmitNodeStorage nodes) {
		for (SubmitNodeStorage.FlameSubmit flame : nodes.flames()) {
			renderFlame(flame.pose(), null, flame.state(), flame.rotation(), null);
		}
	}

	/**
	 * The flame is scaled by the width read here, and layers stack up to the height read here over
	 * that scale; each field is read once. The layers reach as high as the box, whatever the scale.
	 */
	private void renderFlame(PoseStack.Pose pose, MultiBufferSource bufferSource, EntityRenderState state, Quaternionf rotation, AtlasManager atlasManager) {
		float scale = state.boundingBoxWidth * FLAME_WIDTH_SCALE;
		float layers = state.boundingBoxHeight / scale;
		drawn.add(new DrawnFlame(scale, layers * scale));
	}

	public List<DrawnFlame> drawn() {
		return drawn;
	}

	/** A flame's width and height in world units. */
	public record DrawnFlame(float width, float height) {
	}
}
