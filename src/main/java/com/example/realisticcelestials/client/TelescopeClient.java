/*
 * Magnifies the world view while a telescope is in use. The mouse hook feeds adjustZoom, and the
 * start of each world render scales the view by the shared static zoom. zoom changes only while
 * isActive holds, and it resets to 1.0 at the first render where isActive fails, so the next use
 * starts unzoomed.
 */
package com.example.realisticcelestials.client;

import com.example.realisticcelestials.RealisticCelestials;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public final class TelescopeClient {
    private static double zoom = 1.0;

    private TelescopeClient() {
    }

    public static void init() {
        WorldRenderEvents.START.register(TelescopeClient::onWorldRenderStart);
    }

    public static void adjustZoom(double wheel) {
        class_310 client = class_310.method_1551();
        if (!isActive(client)) return;
        // Each wheel unit moves zoom by 0.35, clamped to 1..8. From 1.0, three notches up give
        // 1.35, 1.70 and 2.05; any amount down stops at 1.0.
        zoom = Math.max(1.0, Math.min(8.0, zoom + wheel * 0.35));
    }

    public static double zoom() {
        return zoom;
    }

    private static void onWorldRenderStart(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        if (!isActive(client)) {
            zoom = 1.0;
            return;
        }
        // Scales view-space x and y at the start of world rendering, which magnifies the image.
        context.matrixStack().method_23760().method_23761().scaleLocal((float) zoom, (float) zoom, 1.0F);
    }

    private static boolean isActive(class_310 client) {
        return client.field_1724 != null
            && client.field_1724.method_6115()
            && class_7923.field_41178.method_10221(client.field_1724.method_6030().method_7909()).equals(RealisticCelestials.id("telescope"));
    }
}
