// Stand-in for Minecraft 1.20.1's BufferRenderer (class_286): keeps each buffer handed to it, for the host to show.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {
	public static final List<class_287.class_7433> DRAWN = new ArrayList<>();

	private class_286() {
	}

	public static void method_43433(class_287.class_7433 buffer) {
		DRAWN.add(buffer);
	}
}
