// Stand-in for Minecraft 1.20.1's PlayerEntity (class_1657): its messages are what the player reads in chat.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
	}
}
