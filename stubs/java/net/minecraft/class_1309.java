// Stand-in for Minecraft 1.20.1's LivingEntity (class_1309): a main-hand stack and an item in use with its use time.
package net.minecraft;

public abstract class class_1309 {
	private class_1799 mainHand = class_1799.field_8037;
	private class_1799 activeItem = class_1799.field_8037;
	private int useTimeLeft;

	public class_1799 method_5998(class_1268 hand) {
		return hand == class_1268.field_5808 ? mainHand : class_1799.field_8037;
	}

	public class_1799 method_6047() {
		return mainHand;
	}

	public void method_6122(class_1268 hand, class_1799 stack) {
		if (hand == class_1268.field_5808) {
			mainHand = stack;
		}
		stopUsingItem();
	}

	/** setCurrentHand: starts using the stack in that hand for its item's use time. */
	public void method_6019(class_1268 hand) {
		class_1799 stack = method_5998(hand);
		if (!stack.method_7960()) {
			activeItem = stack;
			useTimeLeft = stack.method_7909().method_7881(stack);
		}
	}

	public boolean method_6115() {
		return !activeItem.method_7960();
	}

	public class_1799 method_6030() {
		return activeItem;
	}

	public void stopUsingItem() {
		activeItem = class_1799.field_8037;
	}

	/** One tick of use: the use ends when its time runs out. */
	public void tick() {
		if (method_6115() && --useTimeLeft <= 0) {
			stopUsingItem();
		}
	}
}
