package com.landalor.fireresistancevisuals.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.joml.Matrix4f;

/**
 * Draws the first-person fire as two quads moved 0.24 left and right and turned 10 degrees in
 * opposite directions.
 */
public final class FirstPersonFireRenderer {
    private static final float QUAD_MIN = -0.5F;
    private static final float QUAD_MAX = 0.5F;
    private static final float QUAD_Z = -0.5F;
    private static final float HORIZONTAL_OFFSET = 0.24F;
    private static final float ROTATION_RADIANS = (float) Math.toRadians(10.0);

    /**
     * Submits two mirrored first-person overlay quads using configured vertical and opacity values.
     *
     * @param poseStack matrices supplied by the vanilla render API
     * @param collector collector that receives the custom geometry node
     * @param sprite which vanilla fire frame to render
     * @param heightPercent configured vertical position; 0 is the lowest position and 100 is
     *                      vanilla height
     * @param opacityPercent configured alpha as a percentage of the base colour
     */
    public static void submit(
            PoseStack poseStack,
            SubmitNodeCollector collector,
            TextureAtlasSprite sprite,
            int heightPercent,
            int opacityPercent) {
        // Both mirrored quads share the same translation and color.
        float y = FirstPersonFireHeight.yForPercent(heightPercent);
        // Opacity always scales the fixed VANILLA_COLOR, not a color passed in by the caller.
        int color = FirstPersonFireOpacity.colorForPercent(FirstPersonFireOpacity.VANILLA_COLOR, opacityPercent);
        collector.submitCustomGeometry(poseStack, RenderTypes.fireScreenEffect(sprite.atlasLocation()),
                (pose, consumer) -> buildQuads(sprite, pose, consumer, y, color));
    }

    private static void buildQuads(
            TextureAtlasSprite sprite,
            PoseStack.Pose pose,
            VertexConsumer consumer,
            float y,
            int color) {
        // This works on a copy so the pose's own matrix is never changed.
        Matrix4f matrix = new Matrix4f(pose.pose());
        matrix.translate(HORIZONTAL_OFFSET, y, 0.0F);
        matrix.rotateY(-ROTATION_RADIANS);
        buildQuad(sprite, consumer, matrix, color);

        // Reset to the pose before the second quad so its translation and rotation do not add to
        // the first quad's.
        matrix.set(pose.pose());
        matrix.translate(-HORIZONTAL_OFFSET, y, 0.0F);
        matrix.rotateY(ROTATION_RADIANS);
        buildQuad(sprite, consumer, matrix, color);
    }

    private static void buildQuad(TextureAtlasSprite sprite, VertexConsumer consumer, Matrix4f matrix, int color) {
        // Vertices start bottom-left and go round the quad. U runs from U1 on the left to U0 on
        // the right, so the sprite is flipped horizontally on both quads.
        consumer.addVertex(matrix, QUAD_MIN, QUAD_MIN, QUAD_Z).setUv(sprite.getU1(), sprite.getV1()).setColor(color);
        consumer.addVertex(matrix, QUAD_MAX, QUAD_MIN, QUAD_Z).setUv(sprite.getU0(), sprite.getV1()).setColor(color);
        consumer.addVertex(matrix, QUAD_MAX, QUAD_MAX, QUAD_Z).setUv(sprite.getU0(), sprite.getV0()).setColor(color);
        consumer.addVertex(matrix, QUAD_MIN, QUAD_MAX, QUAD_Z).setUv(sprite.getU1(), sprite.getV0()).setColor(color);
    }

    private FirstPersonFireRenderer() {
    }
}
