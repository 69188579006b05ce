// Stand-in for Minecraft 1.20.1's MathHelper (class_3532): clamping.
package net.minecraft;

public final class class_3532 {
	private class_3532() {
	}

	public static double method_15350(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static int method_15340(int value, int min, int max) {
		return value < min ? min : Math.min(value, max);
	}
}
