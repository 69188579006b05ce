/*
 * Registers the client commands /celestial lunar <phase>, /celestial lunar phase <phase> and
 * /celestial lunar clear. Both phase forms are built by addAllPhases, so they accept the same
 * eight names. Each name calls CelestialData.forceLunarPhase and sends a chat confirmation. clear
 * goes back to the computed cycle. Registration happens inside the callback, so nothing is added
 * until the dispatcher fires it.
 */
package com.example.realisticcelestials.client;

import com.example.realisticcelestials.CelestialData;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

public final class LunarCommandsClient {
    private LunarCommandsClient() {
    }

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            var lunar = ClientCommandManager.literal("lunar");
            addAllPhases(lunar);

            var phase = ClientCommandManager.literal("phase");
            addAllPhases(phase);
            // The phase node is added after its children are filled in, so the finished subtree is
            // what gets attached.
            lunar.then(phase);
            lunar.then(ClientCommandManager.literal("clear").executes(ctx -> {
                CelestialData.clearLunarPhase();
                ctx.getSource().sendFeedback(class_2561.method_43470("Lunar phase returned to the daily cycle."));
                return 1;
            }));

            dispatcher.register(ClientCommandManager.literal("celestial").then(lunar));
        });
    }

    private static void addAllPhases(LiteralArgumentBuilder<FabricClientCommandSource> parent) {
        add(parent, "new_moon", CelestialData.LunarPhase.NEW_MOON);
        add(parent, "waxing_crescent", CelestialData.LunarPhase.WAXING_CRESCENT);
        // The command name half_moon selects FIRST_QUARTER. The waning half uses the name
        // third_quarter.
        add(parent, "half_moon", CelestialData.LunarPhase.FIRST_QUARTER);
        add(parent, "waxing_gibbous", CelestialData.LunarPhase.WAXING_GIBBOUS);
        add(parent, "full_moon", CelestialData.LunarPhase.FULL_MOON);
        add(parent, "waning_gibbous", CelestialData.LunarPhase.WANING_GIBBOUS);
        add(parent, "third_quarter", CelestialData.LunarPhase.THIRD_QUARTER);
        add(parent, "waning_crescent", CelestialData.LunarPhase.WANING_CRESCENT);
    }

    private static void add(LiteralArgumentBuilder<FabricClientCommandSource> parent,
                            String name, CelestialData.LunarPhase phase) {
        parent.then(ClientCommandManager.literal(name).executes(ctx -> {
            CelestialData.forceLunarPhase(phase);
            ctx.getSource().sendFeedback(class_2561.method_43470("Lunar phase set to " + phase.displayName() + "."));
            // Returning 1 reports the command as successful to the dispatcher.
            return 1;
        }));
    }
}
