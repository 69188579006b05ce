/*
 * Client entry point that sets up the telescope client and registers the lunar and solar client
 * command trees.
 */
package com.example.realisticcelestials.client;

import net.fabricmc.api.ClientModInitializer;

public final class FeatureClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        TelescopeClient.init();
        LunarCommandsClient.register();
        SolarCommandsClient.register();
    }
}
