// Stand-in for Minecraft 1.20.1's Screen (class_437): init, widgets, render, mouse clicks and close.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_2561 field_22785;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	protected class_310 field_22787;
	private final List<class_339> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public class_2561 method_25440() {
		return field_22785;
	}

	public final void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		children.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 child : children) {
			child.method_25394(context, mouseX, mouseY, delta);
		}
	}

	public void method_25420(class_332 context) {
		// A flat fill, where Minecraft in a world shades it down to 0xD0101010.
		context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public boolean method_25421() {
		return true;
	}

	protected <T extends class_339> T method_37063(T child) {
		children.add(child);
		return child;
	}

	/** Hands the click to the widget under the point. */
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Unlike Minecraft, any button clicks here and no focus is set.
		for (class_339 child : children) {
			if (child.method_25405(mouseX, mouseY)) {
				child.method_25348(mouseX, mouseY);
				return true;
			}
		}
		return false;
	}
}
