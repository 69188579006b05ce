/*
 * Holds the mod id, the packet id shared by eclipse state and clear messages, and the phone and
 * telescope items. Both items are created through class_2378.method_10230 when the class is first
 * initialized.
 */
package com.example.realisticcelestials;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RealisticCelestials {
	public static final String MOD_ID = "realisticcelestials";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public static final class_2960 ECLIPSE_PACKET = id("forced_eclipse");
	/**
	 * Initialization runs once, on the first call to init or the first read of any field.
	 */
	public static final class_1792 PHONE = class_2378.method_10230(
		class_7923.field_41178,
		id("phone"),
		new PhoneItem(new FabricItemSettings().maxCount(1)));
	public static final class_1792 TELESCOPE = class_2378.method_10230(
		class_7923.field_41178,
		id("telescope"),
		new TelescopeItem(new FabricItemSettings().maxCount(1)));

	private RealisticCelestials() {
	}

	/**
	 * Pairs MOD_ID with the given path.
	 */
	public static class_2960 id(String path) {
		return new class_2960(MOD_ID, path);
	}

	public static void init() {
		LOGGER.info("Realistic Celestials initialized: 3-day months, eclipse forecasts, phone and telescope ready.");
	}
}
