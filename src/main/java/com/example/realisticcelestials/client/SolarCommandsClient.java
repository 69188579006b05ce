/*
 * Registers client commands that schedule a solar eclipse a number of days ahead, or clear a
 * forced one, through CelestialData on client.field_1687. addActions hangs partial, totality,
 * total and clear under a parent node. solarActions builds a "solar" node carrying those same
 * actions, so /celestial eclipse, /celestial eclipse solar and /celestial solar all take the same
 * arguments. Every path ends in schedule or clear, which read field_1687 when the command runs.
 */
package com.example.realisticcelestials.client;

import com.example.realisticcelestials.CelestialCommands;
import com.example.realisticcelestials.CelestialData;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class SolarCommandsClient {
    private SolarCommandsClient() { }

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // solarActions is called twice, here and again for eclipse, so each parent gets its
            // own builder instead of sharing one node.
            LiteralArgumentBuilder<FabricClientCommandSource> solar = solarActions();
            LiteralArgumentBuilder<FabricClientCommandSource> eclipse = ClientCommandManager.literal("eclipse");
            addActions(eclipse);
            eclipse.then(solarActions());
            dispatcher.register(ClientCommandManager.literal("celestial").then(eclipse).then(solar));
        });
    }

    private static void addActions(LiteralArgumentBuilder<FabricClientCommandSource> parent) {
        LiteralArgumentBuilder<FabricClientCommandSource> partial = ClientCommandManager.literal("partial");
        addPartialArguments(partial);
        LiteralArgumentBuilder<FabricClientCommandSource> totality = ClientCommandManager.literal("totality");
        addTotalArguments(totality);
        LiteralArgumentBuilder<FabricClientCommandSource> total = ClientCommandManager.literal("total");
        addTotalArguments(total);
        // totality and total are both built by addTotalArguments, so they are two spellings of one
        // command.
        parent.then(partial).then(totality).then(total)
            .then(ClientCommandManager.literal("clear").executes(context -> clear()));
    }

    private static LiteralArgumentBuilder<FabricClientCommandSource> solarActions() {
        LiteralArgumentBuilder<FabricClientCommandSource> solar = ClientCommandManager.literal("solar");
        addActions(solar);
        return solar;
    }

    private static void addPartialArguments(LiteralArgumentBuilder<FabricClientCommandSource> partial) {
        // With no arguments the eclipse is 75% coverage in 0 days. Brigadier checks the 30..92
        // coverage range before schedule runs, so "partial 95" is rejected.
        partial.executes(context -> schedule(false, 75, 0));
        partial.then(ClientCommandManager.argument("coverage", IntegerArgumentType.integer(30, 92))
            .executes(context -> schedule(false, IntegerArgumentType.getInteger(context, "coverage"), 0))
            .then(ClientCommandManager.argument("days", IntegerArgumentType.integer(0, 3650))
                .executes(context -> schedule(false, IntegerArgumentType.getInteger(context, "coverage"), IntegerArgumentType.getInteger(context, "days")))));
    }

    private static void addTotalArguments(LiteralArgumentBuilder<FabricClientCommandSource> totality) {
        // Coverage is fixed at 100, and days runs from 0 to 3650 with a default of 0.
        totality.executes(context -> schedule(true, 100, 0));
        totality.then(ClientCommandManager.argument("days", IntegerArgumentType.integer(0, 3650))
            .executes(context -> schedule(true, 100, IntegerArgumentType.getInteger(context, "days"))));
    }

    private static int schedule(boolean total, int coverage, int days) {
        class_310 client = class_310.method_1551();
        // Returns 0 with no message when field_1687 is null. Otherwise, "partial 60 10" schedules
        // an event lasting ECLIPSE_DURATION and prints "Solar partial eclipse scheduled in 10
        // day(s) at 60% coverage."
        if (client.field_1687 == null) return 0;
        CelestialData.scheduleEclipse(client.field_1687, total, coverage, days, CelestialCommands.ECLIPSE_DURATION);
        client.field_1724.method_7353(class_2561.method_43470(total
            ? "Solar totality scheduled in " + days + " day(s)."
            : "Solar partial eclipse scheduled in " + days + " day(s) at " + coverage + "% coverage."), false);
        return 1;
    }

    private static int clear() {
        class_310 client = class_310.method_1551();
        // Returns 1 whether or not field_1687 was null.
        if (client.field_1687 != null) CelestialData.clearForcedEclipse(client.field_1687);
        return 1;
    }
}
