// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): the client's world, player, window, screen and task queue.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public class_638 field_1687;
	public class_746 field_1724;
	public class_437 field_1755;
	public final class_327 field_1772 = new class_327();
	public final class_312 field_1729 = new class_312();
	private final class_1041 window = new class_1041(427, 240);
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_1041 method_22683() {
		return window;
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) {
			screen.method_25423(this, window.method_4486(), window.method_4502());
		}
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** Runs the tasks handed to execute, as the client does once a frame. */
	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null; ) {
			task.run();
		}
	}
}
