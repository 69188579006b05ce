// Stand-in for Minecraft 1.20.1's ServerCommandSource (class_2168): who runs a server command, in which world, with which permission level.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public final class class_2168 {
	private final class_3218 world;
	private final Consumer<class_2561> output;
	private final int permissionLevel;

	public class_2168(class_3218 world, Consumer<class_2561> output, int permissionLevel) {
		this.world = world;
		this.output = output;
		this.permissionLevel = permissionLevel;
	}

	public boolean method_9259(int level) {
		return permissionLevel >= level;
	}

	public class_3218 method_9225() {
		return world;
	}

	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		output.accept(feedback.get());
	}
}
