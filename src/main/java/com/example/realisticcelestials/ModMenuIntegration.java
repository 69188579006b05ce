/*
 * Gives Mod Menu a factory that builds EclipseConfigScreen from the parent screen it passes in.
 */
package com.example.realisticcelestials;

import com.example.realisticcelestials.client.EclipseConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return EclipseConfigScreen::new;
	}
}
