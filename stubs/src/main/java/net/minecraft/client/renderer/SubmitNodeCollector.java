// Stand-in for Minecraft's submit node collector, which renderers hand their geometry to.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Quaternionf;

public interface SubmitNodeCollector {
	/** A flame carries no size: the flame feature renderer works it out from the state when it draws. */
	void submitFlame(PoseStack poseStack, EntityRenderState state, Quaternionf rotation);

	void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer);

	@FunctionalInterface
	interface CustomGeometryRenderer {
		void render(PoseStack.Pose pose, VertexConsumer consumer);
	}
}
