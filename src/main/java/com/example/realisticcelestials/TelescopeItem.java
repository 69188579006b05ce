/*
 * An item whose use call passes the hand to the player and returns the player's stack for that
 * hand, and whose use can last up to MAX_USE_TIME ticks.
 */
package com.example.realisticcelestials;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/** Held in use like a spyglass, so that TelescopeClient zooms while it is up. */
public final class TelescopeItem extends class_1792 {
	/**
	 * 1200 ticks is one minute at the game's usual 20 ticks per second.
	 */
	private static final int MAX_USE_TIME = 1200;

	public TelescopeItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public int method_7881(class_1799 stack) {
		return MAX_USE_TIME;
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		user.method_6019(hand);
		return class_1271.method_22428(user.method_5998(hand));
	}
}
