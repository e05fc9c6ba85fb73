// Stand-in for Minecraft's screen effect renderer: the fire overlay drawn over the first-person view.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.MaterialSet;
import net.minecraft.client.resources.model.ModelBakery;

import org.joml.Matrix4f;

public class ScreenEffectRenderer {
	private static final float FIRE_Y = -0.3F;
	private static final float FIRE_SIDE_OFFSET = 0.24F;
	private static final float FIRE_TURN = (float) Math.toRadians(10.0);
	private static final int FIRE_COLOR = 0xE5FFFFFF;

	private final MaterialSet materials;

	public ScreenEffectRenderer(MaterialSet materials) {
		this.materials = materials;
	}

	/** The stand-in's only screen effect is the fire of a burning player. */
	public void renderScreenEffect(SubmitNodeCollector collector) {
		LocalPlayer player = Minecraft.getInstance().player;
		if (player != null && player.isOnFire()) {
			renderFire(new PoseStack(), collector, materials.get(ModelBakery.FIRE_1));
		}
	}

	/** Two quads, one each side of the view and turned towards its middle, sitting low on the screen. */
	private static void renderFire(PoseStack poseStack, SubmitNodeCollector collector, TextureAtlasSprite sprite) {
		collector.submitCustomGeometry(poseStack, RenderTypes.fireScreenEffect(sprite.atlasLocation()), (pose, consumer) -> {
			for (int side = 1; side >= -1; side -= 2) {
				Matrix4f matrix = new Matrix4f(pose.pose()).translate(side * FIRE_SIDE_OFFSET, FIRE_Y, 0.0F).rotateY(-side * FIRE_TURN);
				fireQuad(consumer, matrix, sprite);
			}
		});
	}

	private static void fireQuad(VertexConsumer consumer, Matrix4f matrix, TextureAtlasSprite sprite) {
		consumer.addVertex(matrix, -0.5F, -0.5F, -0.5F).setUv(sprite.getU1(), sprite.getV1()).setColor(FIRE_COLOR);
		consumer.addVertex(matrix, 0.5F, -0.5F, -0.5F).setUv(sprite.getU0(), sprite.getV1()).setColor(FIRE_COLOR);
		consumer.addVertex(matrix, 0.5F, 0.5F, -0.5F).setUv(sprite.getU0(), sprite.getV0()).setColor(FIRE_COLOR);
		consumer.addVertex(matrix, -0.5F, 0.5F, -0.5F).setUv(sprite.getU1(), sprite.getV0()).setColor(FIRE_COLOR);
	}
}
