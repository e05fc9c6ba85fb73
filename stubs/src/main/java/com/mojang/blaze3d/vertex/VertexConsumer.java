// Stand-in for Blaze3D's vertex consumer: vertices with a texture coordinate and an ARGB colour.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);

	VertexConsumer setUv(float u, float v);

	VertexConsumer setColor(int argb);

	/** The position is moved by the pose matrix first, so consumers receive it in the pose's space. */
	default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
		Vector3f position = pose.transformPosition(x, y, z, new Vector3f());
		return addVertex(position.x, position.y, position.z);
	}
}
