// Stand-in for Minecraft 1.20.1's Item (class_1792) and Item.Settings (class_1793): stack size, use and use time.
package net.minecraft;

public class class_1792 {
	private final int maxCount;

	public class_1792(class_1793 settings) {
		this.maxCount = settings.maxCount;
	}

	public int method_7882() {
		return maxCount;
	}

	public int method_7881(class_1799 stack) {
		return 0;
	}

	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		return class_1271.method_22430(user.method_5998(hand));
	}

	public static class class_1793 {
		protected int maxCount = 64;
	}
}
