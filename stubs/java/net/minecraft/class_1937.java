// Stand-in for Minecraft 1.20.1's World (class_1937): dimension id and type, time and time of day, rain and thunder, sky angle.
package net.minecraft;

public abstract class class_1937 {
	private final class_5321<class_1937> key;
	private final class_2874 dimension;
	private final boolean client;
	public long time;
	public long timeOfDay;
	public boolean raining;
	public boolean thundering;

	protected class_1937(class_5321<class_1937> key, class_2874 dimension, boolean client) {
		this.key = key;
		this.dimension = dimension;
		this.client = client;
	}

	public long method_8510() {
		return time;
	}

	public long method_8532() {
		return timeOfDay;
	}

	public class_5321<class_1937> method_27983() {
		return key;
	}

	public class_2874 method_8597() {
		return dimension;
	}

	/** Fraction of the sun's turn: 0 at noon (tick 6000), 0.5 at midnight. */
	public float method_30274(float tickDelta) {
		double turn = (timeOfDay + tickDelta) / 24_000.0 - 0.25;
		return (float) (turn - Math.floor(turn));
	}

	public boolean method_8608() {
		return client;
	}

	public boolean method_8546() {
		return thundering;
	}

	public boolean method_8419() {
		return raining;
	}
}
