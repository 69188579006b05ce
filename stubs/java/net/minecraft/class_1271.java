// Stand-in for Minecraft 1.20.1's TypedActionResult (class_1271): a result with the stack it concerns.
package net.minecraft;

public final class class_1271<T> {
	private final class_1269 result;
	/**
	 * Stored but, unlike in Minecraft, never read back by any method here.
	 */
	private final T value;

	public class_1271(class_1269 result, T value) {
		this.result = result;
		this.value = value;
	}

	public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
		return new class_1271<>(swingHand ? class_1269.field_5812 : class_1269.field_21466, value);
	}

	public static <T> class_1271<T> method_22428(T value) {
		return new class_1271<>(class_1269.field_21466, value);
	}

	public static <T> class_1271<T> method_22430(T value) {
		return new class_1271<>(class_1269.field_5811, value);
	}

	public class_1269 method_5467() {
		return result;
	}
}
