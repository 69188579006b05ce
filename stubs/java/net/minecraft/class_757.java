// Stand-in for Minecraft 1.20.1's GameRenderer (class_757): there are no shader programs here.
package net.minecraft;

public final class class_757 {
	private class_757() {
	}

	public static Object method_34540() {
		return null;
	}
}
