// Stand-in for Minecraft 1.20.1's KeyBinding (class_304): a key that counts its presses.
package net.minecraft;

public class class_304 {
	private final int code;
	private int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void press() {
		timesPressed++;
	}

	public boolean method_1436() {
		if (timesPressed == 0) {
			return false;
		}
		timesPressed--;
		return true;
	}
}
