/*
 * Loads the eclipse configuration, then registers the lunar phase commands.
 */
package com.example.realisticcelestials;

import net.fabricmc.api.ModInitializer;

public final class FeatureInitializer implements ModInitializer {
	@Override
	public void onInitialize() {
		CelestialConfig.load();
		LunarCommands.register();
	}
}
