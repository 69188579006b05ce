/*
 * Logs startup through RealisticCelestials.init, which initializes that class and its items, then
 * registers the eclipse commands and sync hooks.
 */
package com.example.realisticcelestials;

import net.fabricmc.api.ModInitializer;

public final class RealisticCelestialsEntrypoint implements ModInitializer {
	@Override
	public void onInitialize() {
		RealisticCelestials.init();
		CelestialCommands.register();
	}
}
