// Stand-in for Blaze3D's pose stack; the stand-in renderers only ever use its top pose.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
	private final Pose last = new Pose(new Matrix4f());

	public Pose last() {
		return last;
	}

	public static final class Pose {
		private final Matrix4f pose;

		Pose(Matrix4f pose) {
			this.pose = pose;
		}

		public Matrix4f pose() {
			return pose;
		}

		public Pose copy() {
			return new Pose(new Matrix4f(pose));
		}
	}
}
