/*
 * Darkens the whole screen and prints a centered status line while a solar eclipse is under way.
 * The eclipse event for the current calendar day comes from CelestialData.eclipseFor, and the
 * coverage at the current tick comes from CelestialData.liveCoverage. Nothing is drawn until the
 * client fields are set and coverage is above zero.
 */
package com.example.realisticcelestials.client;

import com.example.realisticcelestials.CelestialData;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Eclipse coverage indicator drawn as a screen overlay. */
public final class CelestialHud {
    private CelestialHud() {
    }

    public static void render(class_332 g, float ignored) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return;
        }

        CelestialData.EclipseEvent event = CelestialData.eclipseFor(mc.field_1687, CelestialData.calendar(mc.field_1687.method_8532()).absoluteDay());
        double coverage = CelestialData.liveCoverage(mc.field_1687, mc.field_1687.method_8532());
        if (coverage <= 0) {
            return;
        }

        int width = mc.method_22683().method_4486();
        int height = mc.method_22683().method_4502();
        // A total eclipse gets a darker ceiling. At coverage 0.5 a total gives min(210, 95) = 95
        // and a partial gives min(115, 50) = 50. Shifting alpha into the top byte leaves the RGB
        // at zero, so the tint is black.
        int alpha = event.total() ? (int) Math.min(210, coverage * 190) : (int) Math.min(115, coverage * 100);
        g.method_25294(0, 0, width, height, alpha << 24);

        // The percentage is rounded, so coverage 0.456 shows as 46%.
        String statusText = String.format("ECLIPSE LIVE  %d%% covered  •  %s", Math.round(coverage * 100), event.total() ? "TOTAL" : "PARTIAL");
        g.method_27535(mc.field_1772, class_2561.method_43470(statusText), width / 2 - mc.field_1772.method_1727(statusText) / 2, 10, 0xFFF4E3A1);
    }
}
