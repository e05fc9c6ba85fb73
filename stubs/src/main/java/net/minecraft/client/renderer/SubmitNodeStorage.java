// Stand-in for Minecraft's submit node storage: it records what one frame submitted, so the host can
// print it and the preview painter can draw it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Quaternionf;

public class SubmitNodeStorage implements SubmitNodeCollector {
	private final List<FlameSubmit> flames = new ArrayList<>();
	private final List<CustomGeometrySubmit> customGeometry = new ArrayList<>();

	@Override
	public void submitFlame(PoseStack poseStack, EntityRenderState state, Quaternionf rotation) {
		flames.add(new FlameSubmit(poseStack.last().copy(), state, rotation));
	}

	/**
	 * The game keeps a copy of the pose and builds the geometry when the frame is drawn; with no
	 * frame to draw, the stand-in builds it at once into a vertex list.
	 */
	@Override
	public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
		List<Vertex> vertices = new ArrayList<>();
		renderer.render(poseStack.last().copy(), new VertexConsumer() {
			@Override
			public VertexConsumer addVertex(float x, float y, float z) {
				vertices.add(new Vertex(x, y, z));
				return this;
			}

			@Override
			public VertexConsumer setUv(float u, float v) {
				vertices.getLast().u = u;
				vertices.getLast().v = v;
				return this;
			}

			@Override
			public VertexConsumer setColor(int argb) {
				vertices.getLast().color = argb;
				return this;
			}
		});
		customGeometry.add(new CustomGeometrySubmit(renderType, vertices));
	}

	public List<FlameSubmit> flames() {
		return flames;
	}

	public List<CustomGeometrySubmit> customGeometry() {
		return customGeometry;
	}

	public record FlameSubmit(PoseStack.Pose pose, EntityRenderState state, Quaternionf rotation) {
	}

	public record CustomGeometrySubmit(RenderType renderType, List<Vertex> vertices) {
	}

	public static final class Vertex {
		public final float x;
		public final float y;
		public final float z;
		public float u;
		public float v;
		public int color;

		Vertex(float x, float y, float z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}
}
