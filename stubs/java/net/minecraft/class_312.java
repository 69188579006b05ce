// Stand-in for Minecraft 1.20.1's Mouse (class_312): the wheel handler that mixins hook into.
package net.minecraft;

public class class_312 {
	public void method_1598(long window, double horizontal, double vertical) {
	}
}
