// Stand-in for Minecraft 1.20.1's ClickableWidget (class_339): a box with a message that takes clicks.
package net.minecraft;

public abstract class class_339 {
	protected final int x;
	protected final int y;
	protected final int width;
	protected final int height;
	private class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(x, y, x + width, y + height, 0xFF3C3C3C);
		context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
	}

	/**
	 * Unlike Minecraft, this ignores whether the widget is active or visible.
	 */
	public boolean method_25405(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public void method_25348(double mouseX, double mouseY) {
	}
}
