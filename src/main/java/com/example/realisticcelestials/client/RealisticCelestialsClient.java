/*
 * Wires up the client side of the mod at startup: a key binding (default P), world and HUD
 * renderers, a use-item hook, a per-tick key check, a receiver for the eclipse packet and local
 * /celestial eclipse commands. The use-item hook and the key check both open PhoneScreen, and only
 * while the PHONE item is held. The packet receiver and the commands end in CelestialData calls on
 * client.field_1687, and each skips that call when the field is null. phoneKey is assigned in
 * init, and tick reads it.
 */
package com.example.realisticcelestials.client;

import com.example.realisticcelestials.CelestialCommands;
import com.example.realisticcelestials.CelestialData;
import com.example.realisticcelestials.RealisticCelestials;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public final class RealisticCelestialsClient implements ClientModInitializer {
    private static class_304 phoneKey;

    @Override
    public void onInitializeClient() {
        init();
    }

    private static void init() {
        phoneKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.realisticcelestials.phone", class_3675.class_307.field_1668, GLFW.GLFW_KEY_P, "category.realisticcelestials"));
        WorldRenderEvents.END.register(CelestialRenderer::render);
        HudRenderCallback.EVENT.register(CelestialHud::render);
        UseItemCallback.EVENT.register((player, world, hand) -> {
            // Acts only when world.method_8608() is true and the stack in that hand is PHONE; it
            // then opens PhoneScreen and returns the stack through method_29237, and in every
            // other case it hands back the same stack through method_22430.
            if (world.method_8608() && player.method_5998(hand).method_31574(RealisticCelestials.PHONE)) {
                class_310.method_1551().method_1507(new PhoneScreen());
                return class_1271.method_29237(player.method_5998(hand), true);
            }
            return class_1271.method_22430(player.method_5998(hand));
        });
        ClientTickEvents.END_CLIENT_TICK.register(RealisticCelestialsClient::tick);
        ClientPlayNetworking.registerGlobalReceiver(RealisticCelestials.ECLIPSE_PACKET, (client, handler, packet, responseSender) -> {
            // The first boolean is a flag: false means clear the forced eclipse, and true means an
            // eclipse record follows.
            boolean clear = !packet.readBoolean();
            if (clear) client.execute(() -> {
                if (client.field_1687 != null) CelestialData.clearForcedEclipse(client.field_1687);
            });
            else {
                // Fields are read in the writer's order (day, total, start, duration, coverage)
                // and copied into locals now, so the task queued with execute never reads the
                // packet after the handler has returned.
                long day = packet.readLong();
                boolean total = packet.readBoolean();
                int start = packet.readInt();
                int duration = packet.readInt();
                double coverage = packet.readDouble();
                // execute runs the CelestialData change on the client thread, and field_1687 is
                // checked when that task actually runs.
                client.execute(() -> {
                    if (client.field_1687 != null) CelestialData.applyForcedEclipse(
                        client.field_1687,
                        new CelestialData.EclipseEvent(day, total, start, duration, coverage)
                    );
                });
            }
        });
        registerLocalEclipseCommands();
    }

    private static void registerLocalEclipseCommands() {
        // Partial with no argument uses 75, an explicit coverage must be in 30..92, and total
        // always uses 100. Clear returns 1 even when field_1687 is null.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
            ClientCommandManager.literal("celestial").then(
                ClientCommandManager.literal("eclipse")
                    .then(ClientCommandManager.literal("partial")
                        .executes(context -> localEclipse(false, 75))
                        .then(ClientCommandManager.argument("coverage", IntegerArgumentType.integer(30, 92))
                            .executes(context -> localEclipse(false, IntegerArgumentType.getInteger(context, "coverage")))))
                    .then(ClientCommandManager.literal("total")
                        .executes(context -> localEclipse(true, 100)))
                    .then(ClientCommandManager.literal("clear")
                        .executes(context -> {
                            if (class_310.method_1551().field_1687 != null) {
                                CelestialData.clearForcedEclipse(class_310.method_1551().field_1687);
                            }
                            return 1;
                        }))
            )
        ));
    }

    private static int localEclipse(boolean total, int coverage) {
        class_310 client = class_310.method_1551();
        // Returns 0 and forces nothing when field_1687 is null. For example, "partial 60" forces
        // an eclipse lasting ECLIPSE_DURATION and prints "Partial eclipse forced at 60% on this
        // client."
        if (client.field_1687 == null) return 0;
        CelestialData.forceEclipse(client.field_1687, total, coverage, CelestialCommands.ECLIPSE_DURATION);
        client.field_1724.method_7353(class_2561.method_43470(total ? "[Celestials] Total eclipse forced on this client." : "[Celestials] Partial eclipse forced at " + coverage + "% on this client."), false);
        return 1;
    }

    private static void tick(class_310 client) {
        // Loops while phoneKey.method_1436() is true, so each pending press is handled in this
        // tick.
        while (phoneKey.method_1436()) {
            // Falls back to class_1799.field_8037 when field_1724 is null, so the PHONE check
            // never runs on null.
            class_1799 held = client.field_1724 == null ? class_1799.field_8037 : client.field_1724.method_6047();
            if (held.method_31574(RealisticCelestials.PHONE)) {
                client.method_1507(new PhoneScreen());
            }
        }
    }
}
