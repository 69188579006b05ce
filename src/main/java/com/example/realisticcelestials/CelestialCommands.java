/*
 * Registers the operator eclipse commands and keeps players' copy of a forced eclipse in step with
 * the server. Handlers store or remove one forced event per dimension through CelestialData, then
 * send it to every player in that world on ECLIPSE_PACKET. A world tick hook and a join hook
 * resend the stored event, so players who join or miss a packet catch up. register must run before
 * these events fire.
 */
package com.example.realisticcelestials;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class CelestialCommands {
	/**
	 * Length in ticks of every commanded eclipse: a tenth of a 24,000-tick day.
	 */
	public static final int ECLIPSE_DURATION = 2400;

	private CelestialCommands() {
	}

	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// The action tree is built twice: as /celestial solar, and under /celestial eclipse
			// with a nested solar branch. So /celestial eclipse partial and /celestial eclipse
			// solar partial both work. Both top nodes carry the method_9259(2) requirement, and
			// the nested branch sits behind its eclipse parent.
			LiteralArgumentBuilder<class_2168> solar = solarActions().requires(source -> source.method_9259(2));
			LiteralArgumentBuilder<class_2168> eclipse = class_2170.method_9247("eclipse").requires(source -> source.method_9259(2));
			addSolarActions(eclipse);
			eclipse.then(solarActions());
			dispatcher.register(class_2170.method_9247("celestial").then(eclipse).then(solar));
		});

		// Re-broadcast a forced eclipse every 10 ticks
		ServerTickEvents.END_WORLD_TICK.register(world -> {
			// Only ticks divisible by 10 send, and a world with no forced event sends nothing.
			if (world.method_8510() % 10L == 0L) {
				CelestialData.EclipseEvent event = CelestialData.forcedEclipse(world);
				if (event != null) {
					sendState(world, event);
				}
			}
		});

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// Only the joining player is updated, using the world that player is in.
			class_3218 world = handler.field_14140.method_51469();
			CelestialData.EclipseEvent event = CelestialData.forcedEclipse(world);
			if (event != null) {
				sendState(handler.field_14140, event);
			}
		});
	}

	private static LiteralArgumentBuilder<class_2168> solarActions() {
		LiteralArgumentBuilder<class_2168> actions = class_2170.method_9247("solar");
		addSolarActions(actions);
		return actions;
	}

	private static void addSolarActions(LiteralArgumentBuilder<class_2168> parent) {
		LiteralArgumentBuilder<class_2168> partial = class_2170.method_9247("partial");
		addPartialArguments(partial);

		LiteralArgumentBuilder<class_2168> totality = class_2170.method_9247("totality");
		addTotalArguments(totality);

		LiteralArgumentBuilder<class_2168> total = class_2170.method_9247("total");
		addTotalArguments(total);

		parent.then(partial).then(totality).then(total).then(class_2170.method_9247("clear").executes(CelestialCommands::clear));
	}

	private static void addPartialArguments(LiteralArgumentBuilder<class_2168> command) {
		// A bare partial defaults to 75% starting today. The coverage limits of 30 to 92 match the
		// 0.30 to 0.92 peak bounds CelestialData uses.
		command.executes(context -> schedule(context, false, 75, 0));
		command.then(class_2170.method_9244("coverage", IntegerArgumentType.integer(30, 92))
			.executes(context -> schedule(context, false, IntegerArgumentType.getInteger(context, "coverage"), 0))
			.then(class_2170.method_9244("days", IntegerArgumentType.integer(0, 3650))
				.executes(context -> schedule(context, false,
					IntegerArgumentType.getInteger(context, "coverage"),
					IntegerArgumentType.getInteger(context, "days")))));
	}

	private static void addTotalArguments(LiteralArgumentBuilder<class_2168> command) {
		// Totals pass 100 because scheduleEclipse sets a total peak to 1.0 anyway.
		command.executes(context -> schedule(context, true, 100, 0));
		command.then(class_2170.method_9244("days", IntegerArgumentType.integer(0, 3650))
			.executes(context -> schedule(context, true, 100, IntegerArgumentType.getInteger(context, "days"))));
	}

	private static int schedule(CommandContext<class_2168> context, boolean total, int coverage, int days) {
		class_3218 world = context.getSource().method_9225();
		CelestialData.scheduleEclipse(world, total, coverage, days, ECLIPSE_DURATION);
		// The event just stored is read back, so the packet and reply show the day and start tick
		// that scheduleEclipse chose.
		CelestialData.EclipseEvent event = CelestialData.forcedEclipse(world);
		sendState(world, event);
		String kind = total ? "totality" : "partial eclipse";
		// Example: at time 30,100 with days 0, the event is day 1 with start 6,020. That gives
		// 30,020, shown as 12:01.
		long targetTime = event.absoluteDay() * CelestialData.TICKS_PER_DAY + event.startTick();
		context.getSource().method_9226(() -> class_2561.method_43470("Solar " + kind + " scheduled in " + days + " day(s) at "
			+ CelestialData.timeString(targetTime)
			+ (total ? "." : " covering " + coverage + "%.")), true);
		return 1;
	}

	private static int clear(CommandContext<class_2168> context) {
		class_3218 world = context.getSource().method_9225();
		// The tick hook only resends existing events, so a removal is announced once, as an
		// explicit clear packet to each player now in this world.
		CelestialData.clearForcedEclipse(world);
		for (class_3222 player : world.method_18456()) {
			sendClear(player);
		}
		context.getSource().method_9226(() -> class_2561.method_43470("Solar eclipse cleared."), true);
		return 1;
	}

	private static void sendState(class_3218 world, CelestialData.EclipseEvent event) {
		for (class_3222 player : world.method_18456()) {
			sendState(player, event);
		}
	}

	private static void sendState(class_3222 player, CelestialData.EclipseEvent event) {
		class_2540 buf = PacketByteBufs.create();
		// The layout is a true flag, the day as a long, the total flag, start and duration as
		// ints, then the peak as a double. The reader must consume the fields in this order.
		buf.writeBoolean(true).writeLong(event.absoluteDay()).writeBoolean(event.total())
			.writeInt(event.startTick()).writeInt(event.durationTicks()).writeDouble(event.peakCoverage());
		ServerPlayNetworking.send(player, RealisticCelestials.ECLIPSE_PACKET, buf);
	}

	private static void sendClear(class_3222 player) {
		class_2540 buf = PacketByteBufs.create();
		// A lone false flag marks a clear, in contrast to the leading true of a state packet.
		buf.writeBoolean(false);
		ServerPlayNetworking.send(player, RealisticCelestials.ECLIPSE_PACKET, buf);
	}
}
