/*
 * Registers /celestial lunar commands that pin the moon to one phase, or return it to the daily
 * cycle, by setting or clearing CelestialData's single global override. Every phase can be reached
 * directly and under a phase literal.
 */
package com.example.realisticcelestials;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class LunarCommands {
	private LunarCommands() {
	}

	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// Only the lunar node carries the method_9259(2) requirement, and its children sit
			// behind it.
			LiteralArgumentBuilder<class_2168> lunar = class_2170.method_9247("lunar").requires(source -> source.method_9259(2));
			addAllPhases(lunar);

			LiteralArgumentBuilder<class_2168> phase = class_2170.method_9247("phase");
			addAllPhases(phase);

			lunar.then(phase);
			lunar.then(class_2170.method_9247("clear").executes(context -> {
				CelestialData.clearLunarPhase();
				context.getSource().method_9226(() -> class_2561.method_43470("Lunar phase returned to the daily cycle."), true);
				return 1;
			}));
			// Brigadier merges literals of the same name, so this celestial root joins other
			// celestial subcommands rather than replacing them.
			dispatcher.register(class_2170.method_9247("celestial").then(lunar));
		});
	}

	private static void addAllPhases(LiteralArgumentBuilder<class_2168> parent) {
		add(parent, "new_moon", CelestialData.LunarPhase.NEW_MOON);
		add(parent, "waxing_crescent", CelestialData.LunarPhase.WAXING_CRESCENT);
		// Here the command name and constant differ: half_moon selects FIRST_QUARTER.
		add(parent, "half_moon", CelestialData.LunarPhase.FIRST_QUARTER);
		add(parent, "waxing_gibbous", CelestialData.LunarPhase.WAXING_GIBBOUS);
		add(parent, "full_moon", CelestialData.LunarPhase.FULL_MOON);
		add(parent, "waning_gibbous", CelestialData.LunarPhase.WANING_GIBBOUS);
		add(parent, "third_quarter", CelestialData.LunarPhase.THIRD_QUARTER);
		add(parent, "waning_crescent", CelestialData.LunarPhase.WANING_CRESCENT);
	}

	private static void add(LiteralArgumentBuilder<class_2168> parent, String name, CelestialData.LunarPhase phase) {
		parent.then(class_2170.method_9247(name).executes(context -> {
			// The override applies to every world at once.
			CelestialData.forceLunarPhase(phase);
			context.getSource().method_9226(() -> class_2561.method_43470("Lunar phase set to " + phase.displayName() + "."), true);
			return 1;
		}));
	}
}
