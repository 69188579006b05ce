/*
 * Draws the sun, the moon, and during an eclipse a darkened sun disc with a corona, as flat
 * colored shapes in the sky. render reads time, seasonal tilt, live coverage and eclipse progress
 * from CelestialData. It then turns the matrix stack by the daily sky angle and the tilt, and
 * calls the draw helpers inside that rotated frame. Every shape is built from drawDisc or
 * drawCircleOverlap. Each of these opens a buffer through begin or beginQuads and submits it
 * before returning, so the helpers never share an open buffer.
 */
package com.example.realisticcelestials.client;

import com.example.realisticcelestials.CelestialData;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;
import org.lwjgl.opengl.GL11;

/** Renders moon phases and a directional sun corona during a measured solar eclipse. */
public final class CelestialRenderer {
    private CelestialRenderer() {
    }

    /**
     * Returns before any render state changes when there is no level or method_8597().comp_643()
     * is true. preciseTick adds the partial tick so coverage and progress move smoothly between
     * ticks. The seasonal tilt uses the whole tick only.
     */
    public static void render(WorldRenderContext ctx) {
        class_1937 level = ctx.world();
        if (level == null || level.method_8597().comp_643()) {
            return;
        }

        class_4587 stack = ctx.matrixStack();
        float delta = ctx.tickDelta();
        long tick = level.method_8532();
        double preciseTick = tick + delta;
        double tilt = CelestialData.seasonalTilt(tick);
        double coverage = CelestialData.liveCoverage(level, preciseTick);
        double progress = CelestialData.eclipseProgress(level, preciseTick);

        // Depth writes stay off while the sky shapes are drawn, and culling is off so a disc shows
        // from either side. The block at the end turns culling and depth writes back on and
        // disables blending.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34540);

        stack.method_22903();
        // The rotations apply in order: a fixed -90 degrees, the daily angle (method_30274 times
        // 360), then the seasonal tilt. Everything drawn before the matching method_22909 uses
        // this frame.
        stack.method_22907(class_7833.field_40716.rotationDegrees(-90));
        stack.method_22907(class_7833.field_40714.rotationDegrees(level.method_30274(delta) * 360f));
        stack.method_22907(class_7833.field_40718.rotationDegrees((float) Math.toDegrees(tilt)));

        // The cosine of the daily angle acts as the sun's height. A fraction of 0 gives 1 and a
        // fraction of 0.25 gives 0. The 0.01 margin hides the sun right at the horizon.
        double sunAltitude = Math.cos(level.method_30274(delta) * Math.PI * 2.0);
        // Stars appear only when more than 98% of the sun is covered.
        if (coverage > 0.98) {
            drawStars(stack);
        }
        if (sunAltitude > 0.01) {
            class_243 sunPos = new class_243(0, 100, 0);
            drawGlow(stack, sunPos, 10, new int[]{255, 222, 120, 45});
            drawDisc(stack, sunPos, 7.0, new int[]{255, 244, 188, 255}, 48);
            // A negative progress means there is no eclipse to draw, so the corona is skipped.
            if (progress >= 0) {
                stack.method_22903();
                long day = CelestialData.calendar(tick).absoluteDay();
                // Turns the frame by the day's eclipse direction in radians, so the moon's travel
                // along local x follows that direction.
                stack.method_22907(class_7833.field_40716.rotation((float) CelestialData.eclipseDirection(level, day)));
                drawEclipseCorona(stack, sunPos, 7.0, coverage, progress);
                stack.method_22909();
            }
        }

        // Both branches draw the moon; its visibility depends on its own height in the sky.
        if (sunAltitude < -0.01) {
            drawMoonForPhase(stack, level, tick);
        } else {
            drawMoonForPhase(stack, level, tick);
        }
        stack.method_22909();

        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Returns at once for ordinal 0. Otherwise it places the moon phase × 45° around the x axis,
     * so phase 2 puts it at (0, 0, 100) and phase 4 at (0, -100, 0), opposite the sun's zenith
     * position.
     */
    private static void drawMoonForPhase(class_4587 stack, class_1937 level, long tick) {
        int phase = CelestialData.lunarPhase(CelestialData.calendar(tick).absoluteDay()).ordinal();
        if (phase == 0) {
            return;
        }
        double angle = phase * Math.PI / 4.0;
        class_243 moonPos = new class_243(0, Math.cos(angle) * 100, Math.sin(angle) * 100);
        // Height of the moon after the daily sky rotation.
        double dailyAngle = level.method_30274(0) * Math.PI * 2.0;
        // Rotates moonPos about x by the daily angle to get its height. For phase 4 with a daily
        // angle of π, worldY = -100·(-1) - 0 = 100, so the moon is drawn.
        double worldY = moonPos.field_1351 * Math.cos(dailyAngle) - moonPos.field_1350 * Math.sin(dailyAngle);
        if (worldY > 0.01) {
            // The disc is drawn at the zenith and turned by the phase angle about x onto moonPos,
            // so it faces the camera.
            stack.method_22903();
            stack.method_22907(class_7833.field_40714.rotation((float) angle));
            drawMoon(stack, new class_243(0, 100, 0), 6.4, phase);
            stack.method_22909();
        }
    }

    /**
     * Places 120 stars at fixed spots taken from sin and cos of the index, so they are the same
     * every frame. x and z lie in [-78, 78] and y in [28, 96]. The radii cycle through 0.28, 0.38
     * and 0.48.
     */
    private static void drawStars(class_4587 stack) {
        for (int i = 0; i < 120; i++) {
            double x = Math.sin(i * 91.73) * 78;
            double y = 28 + Math.abs(Math.cos(i * 37.11)) * 68;
            double z = Math.cos(i * 53.19) * 78;
            drawDisc(stack, new class_243(x, y, z), 0.28 + (i % 3) * 0.1, new int[]{225, 235, 255, 220}, 8);
        }
    }

    /**
     * Emits the center vertex, then segments + 1 rim vertices in the xz plane at the center's y.
     * The last rim vertex repeats the first, at θ = 2π, which closes the ring. One color is used
     * for every vertex.
     */
    private static void drawDisc(class_4587 stack, class_243 center, double radius, int[] color, int segments) {
        class_287 buf = begin();
        buf.method_22918(stack.method_23760().method_23761(), (float) center.field_1352, (float) center.field_1351, (float) center.field_1350)
                .method_1336(color[0], color[1], color[2], color[3]).method_1344();
        for (int i = 0; i <= segments; i++) {
            double theta = i * Math.PI * 2.0 / segments;
            buf.method_22918(stack.method_23760().method_23761(), (float) (center.field_1352 + Math.cos(theta) * radius), (float) center.field_1351,
                    (float) (center.field_1350 + Math.sin(theta) * radius)).method_1336(color[0], color[1], color[2], color[3]).method_1344();
        }
        class_289.method_1348().method_1350();
    }

    /**
     * A glow is a 48-segment disc whose softness comes only from the alpha in its color.
     */
    private static void drawGlow(class_4587 stack, class_243 center, double radius, int[] color) {
        drawDisc(stack, center, radius, color, 48);
    }

    /**
     * Lights the full disc, then covers part of it with a dark circle shifted along x. Phase 1
     * shifts it by -0.75r, phase 2 by -0.5r and phase 6 by +0.5r. Phase 4 is left fully lit. The
     * cover is 1.02r, so it reaches slightly past the lit edge.
     */
    private static void drawMoon(class_4587 stack, class_243 pos, double radius, int phase) {
        drawDisc(stack, pos, radius, new int[]{236, 236, 222, 255}, 48);
        if (phase == 0) {
            drawDisc(stack, pos.method_1031(radius * 0.12, 0, 0.25), radius * 1.04, new int[]{10, 14, 25, 255}, 48);
        } else if (phase != 4) {
            double offset = phase < 4 ? -radius * (1 - phase / 4.0) : radius * ((phase - 4) / 4.0);
            drawCircleOverlap(stack, pos, radius, pos.method_1031(offset, 0, 0), radius * 1.02, new int[]{10, 14, 25, 255});
        }
    }

    /**
     * travel maps progress 0, 0.5 and 1 to -2.15r, 0 and +2.15r, so the moon crosses the whole sun
     * and is centered at mid-eclipse. At full coverage the moon radius is 1.02r and hides the
     * disc, the glow widens to 1.45r, and the glow alpha reaches 35 + 80 = 115.
     */
    private static void drawEclipseCorona(class_4587 stack, class_243 sunPos, double radius, double coverage, double progress) {
        double moonRadius = coverage >= 0.999 ? radius * 1.02 : radius * 0.98;
        double travel = (progress * 2.0 - 1.0) * radius * 2.15;
        drawGlow(stack, sunPos, radius * (coverage >= 0.999 ? 1.45 : 1.16), new int[]{255, 255, 235, (int) (35 + coverage * 80)});
        drawDisc(stack, sunPos, radius, new int[]{255, 244, 188, 255}, 48);
        // Darken only the part of the sun that the moon covers.
        drawCircleOverlap(stack, sunPos, radius, sunPos.method_1031(travel, 0, 0), moonRadius, new int[]{2, 3, 6, 255});
    }

    /**
     * Fills the lens where two xz circles overlap by cutting the shared x range into 128 strips.
     * Each strip's quad spans from the higher of the two lower edges to the lower of the two upper
     * edges. Strips where these cross are skipped. Example: base at x=0 with r=7 and occluder at
     * x=10 with r=6.86 gives a range from 3.14 to 7. When the x ranges do not overlap, nothing is
     * emitted.
     */
    private static void drawCircleOverlap(class_4587 stack, class_243 base, double baseRadius, class_243 occluder, double occluderRadius, int[] color) {
        double start = Math.max(base.field_1352 - baseRadius, occluder.field_1352 - occluderRadius);
        double end = Math.min(base.field_1352 + baseRadius, occluder.field_1352 + occluderRadius);
        if (start >= end) {
            return;
        }
        class_287 buf = beginQuads();
        int samples = 128;
        for (int i = 0; i < samples; i++) {
            double x0 = start + (end - start) * i / samples;
            double x1 = start + (end - start) * (i + 1) / samples;
            double y0b = Math.sqrt(Math.max(0, baseRadius * baseRadius - (x0 - base.field_1352) * (x0 - base.field_1352)));
            double y1b = Math.sqrt(Math.max(0, baseRadius * baseRadius - (x1 - base.field_1352) * (x1 - base.field_1352)));
            double y0o = Math.sqrt(Math.max(0, occluderRadius * occluderRadius - (x0 - occluder.field_1352) * (x0 - occluder.field_1352)));
            double y1o = Math.sqrt(Math.max(0, occluderRadius * occluderRadius - (x1 - occluder.field_1352) * (x1 - occluder.field_1352)));
            double high0 = Math.min(base.field_1350 + y0b, occluder.field_1350 + y0o);
            double low0 = Math.max(base.field_1350 - y0b, occluder.field_1350 - y0o);
            double high1 = Math.min(base.field_1350 + y1b, occluder.field_1350 + y1o);
            double low1 = Math.max(base.field_1350 - y1b, occluder.field_1350 - y1o);
            if (low0 >= high0 || low1 >= high1) {
                continue;
            }
            buf.method_22918(stack.method_23760().method_23761(), (float) x0, (float) base.field_1351, (float) low0).method_1336(color[0], color[1], color[2], color[3]).method_1344();
            buf.method_22918(stack.method_23760().method_23761(), (float) x1, (float) base.field_1351, (float) low1).method_1336(color[0], color[1], color[2], color[3]).method_1344();
            buf.method_22918(stack.method_23760().method_23761(), (float) x1, (float) base.field_1351, (float) high1).method_1336(color[0], color[1], color[2], color[3]).method_1344();
            buf.method_22918(stack.method_23760().method_23761(), (float) x0, (float) base.field_1351, (float) high0).method_1336(color[0], color[1], color[2], color[3]).method_1344();
        }
        class_289.method_1348().method_1350();
    }

    /**
     * Same as beginQuads except for the draw-mode constant. Both use the format from
     * class_290.field_1576, which matches the position-plus-color vertices the helpers emit.
     */
    private static class_287 begin() {
        class_287 buf = class_289.method_1348().method_1349();
        buf.method_1328(class_293.class_5596.field_27381, class_290.field_1576);
        return buf;
    }

    private static class_287 beginQuads() {
        class_287 buf = class_289.method_1348().method_1349();
        buf.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
        return buf;
    }
}
