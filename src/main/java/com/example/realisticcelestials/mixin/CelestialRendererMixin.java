/*
 * Replaces the drawMoonForPhase call inside CelestialRenderer.render with a disc whose lit part
 * follows the lunar phase of the day derived from the time. The redirect computes the phase and
 * the moon's centre. drawIlluminatedMoon then fills 32 strips, each between a limb and the
 * terminator, and sends every corner through vertex, which places it on a disc facing the camera.
 */
package com.example.realisticcelestials.mixin;

import com.example.realisticcelestials.CelestialData;
import com.example.realisticcelestials.client.CelestialRenderer;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = CelestialRenderer.class, remap = false)
public final class CelestialRendererMixin {
    @Redirect(method = "render", at = @At(value = "INVOKE",
        target = "Lcom/example/realisticcelestials/client/CelestialRenderer;drawMoonForPhase(Lnet/minecraft/class_4587;Lnet/minecraft/class_1937;J)V",
        remap = false), remap = false)
    private static void realisticCelestials$drawPhaseMoon(class_4587 matrices, class_1937 world, long time) {
        CelestialData.LunarPhase phase = CelestialData.lunarPhase(CelestialData.calendar(time).absoluteDay());
        // The first phase is drawn as no moon at all
        if (phase.ordinal() == 0) return;
        // Shifts the value by half a turn and converts it to radians, placing the centre 100 units
        // out in the plane of the second and third components. For example, a value of 0 gives an
        // angle of π and a centre of (0, -100, 0).
        double celestialAngle = (world.method_30274(0.0F) + 0.5D) * Math.PI * 2.0D;
        class_243 center = new class_243(0.0D, Math.cos(celestialAngle) * 100.0D, Math.sin(celestialAngle) * 100.0D);
        drawIlluminatedMoon(matrices, center, 6.4D, phase.ordinal());
    }

    private static void drawIlluminatedMoon(class_4587 matrices, class_243 center, double radius, int phase) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34540);
        // Tracing the formula below: ordinal 1 gives terminator 0.5, a crescent from half the edge
        // to the edge. Ordinal 2 gives 0, a half disc. Ordinal 4 gives 1 while waning, lit from
        // -edge to +edge, which is a full disc.
        double illumination = phase / 8.0D;
        // Terminator position as a fraction of the half-width of each strip: waxing from 1 at new
        // to -1 at full, waning from 1 at full to -1 at new.
        double terminator = illumination < 0.5D ? 1.0D - illumination * 4.0D : 3.0D - illumination * 4.0D;
        boolean waxing = illumination < 0.5D;
        int strips = 32;
        // With radius 6.4, each strip is 0.4 wide, and the strips together span -6.4 to 6.4.
        double step = radius * 2.0D / strips;
        class_287 buffer = class_289.method_1348().method_1349();
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
        Matrix4f matrix = matrices.method_23760().method_23761();
        for (int i = 0; i < strips; i++) {
            double y1 = -radius + i * step;
            double y2 = y1 + step;
            // The Math.max keeps the square root from returning NaN when rounding puts the last
            // strip's y2 slightly past the radius.
            double edge1 = Math.sqrt(Math.max(0.0D, radius * radius - y1 * y1));
            double edge2 = Math.sqrt(Math.max(0.0D, radius * radius - y2 * y2));
            double term1 = terminator * edge1;
            double term2 = terminator * edge2;
            // While waxing, the lit span runs from the terminator out to the +edge limb. While
            // waning, it runs from the -edge limb to the terminator.
            double near1 = waxing ? term1 : -edge1;
            double near2 = waxing ? term2 : -edge2;
            double far1 = waxing ? edge1 : term1;
            double far2 = waxing ? edge2 : term2;
            vertex(buffer, matrix, center, y1, near1, radius, 236, 236, 222, 255);
            vertex(buffer, matrix, center, y1, far1, radius, 236, 236, 222, 255);
            vertex(buffer, matrix, center, y2, far2, radius, 236, 236, 222, 255);
            vertex(buffer, matrix, center, y2, near2, radius, 236, 236, 222, 255);
        }
        class_286.method_43433(buffer.method_1326());
    }

    /**
     * The disc faces the camera: the strip position runs along x, and the offset within the strip
     * along the moon's path, square to the line from the camera to the centre.
     */
    private static void vertex(class_287 buffer, Matrix4f matrix, class_243 center, double strip, double offset, double radius, int red, int green, int blue, int alpha) {
        // distance is 100 for the redirect's centre. The offset is laid along (-third,
        // second)/distance, so centre (0, -100, 0) with offset 3 lands at third component -3.
        double distance = Math.sqrt(center.field_1351 * center.field_1351 + center.field_1350 * center.field_1350);
        buffer.method_22918(matrix, (float) (center.field_1352 + strip), (float) (center.field_1351 - offset * center.field_1350 / distance),
            (float) (center.field_1350 + offset * center.field_1351 / distance)).method_1336(red, green, blue, alpha).method_1344();
    }
}
