/*
 * Settings screen with two sliders that edit the partial and total eclipse chances in
 * CelestialConfig, plus a Done button. Each slider pushes its value into CelestialConfig as it
 * changes. CelestialConfig.save runs only when the screen closes, and then the previous screen is
 * shown again.
 */
package com.example.realisticcelestials.client;

import com.example.realisticcelestials.CelestialConfig;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class EclipseConfigScreen extends class_437 {
    private final class_437 parent;

    public EclipseConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Realistic Celestials Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Both sliders start from the stored chances. The boolean tells each slider which setting
        // it reads and writes.
        method_37063(new ChanceSlider(field_22789 / 2 - 125, field_22790 / 2 - 42, 250, 20, false, CelestialConfig.partialChance()));
        method_37063(new ChanceSlider(field_22789 / 2 - 125, field_22790 / 2 + 2, 250, 20, true, CelestialConfig.totalChance()));
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 / 2 + 64, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 2 - 104, 0xFFFFFFFF);
        graphics.method_27534(field_22793, class_2561.method_43470("Rarity is the chance per Minecraft day."), field_22789 / 2, field_22790 / 2 - 80, 0xFFB9C9D6);
        graphics.method_27534(field_22793, class_2561.method_43470("Partial and total chances are separate; total is checked first."), field_22789 / 2, field_22790 / 2 - 64, 0xFFB9C9D6);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Saves before going back, so changes made through either slider are written when the screen
     * closes by Done or any other path that calls this method.
     */
    @Override
    public void method_25419() {
        CelestialConfig.save();
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    /**
     * The slider value field_22753 runs from 0 to 1 and is shown as a whole percent. 0.125 shows
     * as 13%, because %.0f rounds half up.
     */
    private static final class ChanceSlider extends class_357 {
        private final boolean total;

        private ChanceSlider(int x, int y, int width, int height, boolean total, double value) {
            super(x, y, width, height, class_2561.method_43473(), value);
            this.total = total;
            // The super constructor was given empty text, so the label is set here before the
            // first draw.
            method_25346();
        }

        @Override
        protected void method_25346() {
            String type = total ? "Total eclipse chance" : "Partial eclipse chance";
            method_25355(class_2561.method_43470(String.format(Locale.ROOT, "%s: %.0f%%", type, field_22753 * 100)));
        }

        @Override
        protected void method_25344() {
            if (total) {
                CelestialConfig.setTotalChance(field_22753);
            } else {
                CelestialConfig.setPartialChance(field_22753);
            }
        }
    }
}
