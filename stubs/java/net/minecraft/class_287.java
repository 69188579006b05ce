// Stand-in for Minecraft 1.20.1's BufferBuilder (class_287): counts the vertices and measures their extent; BuiltBuffer is class_7433.
package net.minecraft;

import org.joml.Matrix4f;

public final class class_287 {
	/** A finished buffer: its draw mode, vertex count and the size of its vertices' box. */
	public record class_7433(class_293.class_5596 mode, int vertices, float sizeX, float sizeY, float sizeZ) {
	}

	private class_293.class_5596 mode;
	private int vertices;
	private final float[] min = new float[3];
	private final float[] max = new float[3];

	public void method_1328(class_293.class_5596 mode, class_293 format) {
		this.mode = mode;
		vertices = 0;
	}

	public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
		float[] position = {x, y, z};
		for (int i = 0; i < 3; i++) {
			min[i] = vertices == 0 ? position[i] : Math.min(min[i], position[i]);
			max[i] = vertices == 0 ? position[i] : Math.max(max[i], position[i]);
		}
		return this;
	}

	public class_287 method_1336(int red, int green, int blue, int alpha) {
		return this;
	}

	public void method_1344() {
		vertices++;
	}

	public class_7433 method_1326() {
		return new class_7433(mode, vertices, max[0] - min[0], max[1] - min[1], max[2] - min[2]);
	}
}
