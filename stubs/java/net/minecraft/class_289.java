// Stand-in for Minecraft 1.20.1's Tessellator (class_289): one shared buffer, drawn through BufferRenderer.
package net.minecraft;

public final class class_289 {
	private static final class_289 INSTANCE = new class_289();
	private final class_287 buffer = new class_287();

	public static class_289 method_1348() {
		return INSTANCE;
	}

	public class_287 method_1349() {
		return buffer;
	}

	public void method_1350() {
		class_286.method_43433(buffer.method_1326());
	}
}
