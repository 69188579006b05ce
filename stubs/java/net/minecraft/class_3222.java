// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (class_3222): the player as the server sees it.
package net.minecraft;

public class class_3222 extends class_1657 {
	private final class_3218 world;

	public class_3222(class_3218 world) {
		this.world = world;
	}

	public class_3218 method_51469() {
		return world;
	}
}
