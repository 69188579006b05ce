package com.example.realisticcelestials;

import net.minecraft.class_1792;

/** The phone; using it opens PhoneScreen through the client's UseItemCallback. */
public final class PhoneItem extends class_1792 {
	public PhoneItem(class_1792.class_1793 settings) {
		super(settings);
	}
}
