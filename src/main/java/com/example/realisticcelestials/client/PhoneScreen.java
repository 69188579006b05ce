/*
 * Phone-style screen with three tabs: a calendar, a camera mock-up and a seven-day sky forecast.
 * Tab content is drawn on every frame from the level's current time. The forecast tab asks
 * CelestialData for lunar phases and eclipses for each of the next seven days, and
 * predictedWeather gives a stable pseudo-random outlook for the days after today. The buttons only
 * change tab, so all state is tab plus the frame origin that method_25426 computes.
 */
package com.example.realisticcelestials.client;

import com.example.realisticcelestials.CelestialData;

import java.util.Locale;

import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class PhoneScreen extends class_437 {
    private static final int PHONE_WIDTH = 280;
    private static final int PHONE_HEIGHT = 220;
    /**
     * Starts on the Sky tab. Any value other than 0 or 1 also draws the forecast.
     */
    private int tab = 2; // 0=Calendar, 1=Camera, 2=Sky
    private int left;
    private int top;

    public PhoneScreen() {
        super(class_2561.method_43470("Celestial Phone"));
    }

    @Override
    protected void method_25426() {
        // The frame origin is computed here rather than in the constructor, so it uses the
        // screen's current size each time this method runs.
        left = (field_22789 - PHONE_WIDTH) / 2;
        top = (field_22790 - PHONE_HEIGHT) / 2;
        method_37063(class_4185.method_46430(class_2561.method_43470("CAL"), b -> tab = 0)
                .method_46434(left + 12, top + 192, 72, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("CAM"), b -> tab = 1)
                .method_46434(left + 90, top + 192, 72, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("SKY"), b -> tab = 2)
                .method_46434(left + 168, top + 192, 72, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("X"), b -> method_25419())
                .method_46434(left + PHONE_WIDTH - 30, top + 6, 20, 18).method_46431());
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        method_25420(g);

        // Device frame: bezel, body and screen area.
        g.method_25294(left - 3, top - 3, left + PHONE_WIDTH + 3, top + PHONE_HEIGHT + 3, 0xFF11151B);
        g.method_25294(left, top, left + PHONE_WIDTH, top + PHONE_HEIGHT, 0xFF26313B);
        g.method_25294(left + 8, top + 28, left + PHONE_WIDTH - 8, top + PHONE_HEIGHT - 36, 0xFF071018);
        g.method_27534(field_22793, class_2561.method_43470("CELESTIAL PHONE"), left + PHONE_WIDTH / 2, top + 10, 0xFFEAF3FF);

        class_310 mc = class_310.method_1551();
        class_1937 level = mc.field_1687;
        // Tab content needs a level. Without one, only the frame and buttons appear. The buttons
        // are drawn last, through super, so they sit on top of the panels.
        if (level != null) {
            long time = level.method_8532();
            CelestialData.CalendarDate date = CelestialData.calendar(time);
            g.method_27535(field_22793, class_2561.method_43470(CelestialData.timeString(time)), left + 14, top + 32, 0xFFB8D6EA);
            if (tab == 0) {
                calendar(g, date);
            } else if (tab == 1) {
                camera(g);
            } else {
                weather(g, level, date);
            }
        }

        super.method_25394(g, mouseX, mouseY, delta);
    }

    private void calendar(class_332 g, CelestialData.CalendarDate date) {
        text(g, "CALENDAR", 16, 54, 0xFF8BD5FF);
        text(g, String.format(Locale.ROOT, "Year %d", date.year()), 16, 80, 0xFFFFFFFF);
        // The "/ 3" matches the three-day month noted below and does not come from CelestialData.
        text(g, String.format(Locale.ROOT, "Month %d  •  Day %d / 3", date.month(), date.day()), 16, 100, 0xFFDCEAF5);
        text(g, "Moon: " + CelestialData.lunarPhase(date.absoluteDay()).displayName(), 16, 128, 0xFFEDE2B7);
        text(g, "3 Minecraft days per month", 16, 158, 0xFF9FB0BC);
    }

    private void camera(class_332 g) {
        text(g, "CAMERA", 16, 54, 0xFF8BD5FF);
        text(g, "Aim at the sky", 16, 82, 0xFFFFFFFF);
        text(g, "Sun and moon tracking ready", 16, 104, 0xFFDCEAF5);

        // A simple viewfinder drawn in the empty part of the screen.
        int cx = left + 232;
        int cy = top + 99;
        g.method_25294(cx - 27, cy - 27, cx + 28, cy + 28, 0xFF172632);
        g.method_25294(cx - 11, cy - 11, cx + 12, cy + 12, 0xFFFFD35A);
    }

    /**
     * Scans today plus the next six days and stops at the first eclipse, so an offset of 0 means
     * today. Each row is 14 pixels below the last. Row 6 starts at top + 164 and ends at top +
     * 177, above the buttons at top + 192.
     */
    private void weather(class_332 g, class_1937 level, CelestialData.CalendarDate today) {
        g.method_25294(left + 12, top + 48, left + PHONE_WIDTH - 12, top + 65, 0xFF24506B);
        text(g, "SKY • 7-DAY FORECAST", 18, 53, 0xFFD9F2FF);

        int eclipseOffset = -1;
        CelestialData.EclipseEvent nextEclipse = null;
        for (int i = 0; i < 7; i++) {
            CelestialData.EclipseEvent event = CelestialData.eclipseFor(level, today.absoluteDay() + i);
            if (event.exists()) {
                eclipseOffset = i;
                nextEclipse = event;
                break;
            }
        }

        if (nextEclipse != null) {
            String type = nextEclipse.total() ? "TOTAL" : "PARTIAL";
            text(g, "Solar " + type + " in " + eclipseOffset + " days at " + CelestialData.timeString(nextEclipse.startTick()), 18, 70, 0xFFFFB36B);
        } else {
            text(g, "No solar eclipse in the next 7 days", 18, 70, 0xFF9FB0BC);
        }

        for (int i = 0; i < 7; i++) {
            long day = today.absoluteDay() + i;
            int rowTop = top + 80 + i * 14;
            CelestialData.LunarPhase moon = CelestialData.lunarPhase(day);
            CelestialData.EclipseEvent eclipse = CelestialData.eclipseFor(level, day);
            String weather = predictedWeather(level, day, i == 0);

            g.method_25294(left + 12, rowTop, left + PHONE_WIDTH - 12, rowTop + 13, i == 0 ? 0xFF203A4A : 0xFF172630);
            text(g, i == 0 ? "TODAY" : "+" + i + "d", 16, rowTop - top + 3, 0xFF8BD5FF);
            text(g, weather, 62, rowTop - top + 3, 0xFFE8F2F7);
            text(g, shortPhase(moon), 132, rowTop - top + 3, 0xFFEDE2B7);
            if (eclipse.exists()) {
                // ECL* marks a partial eclipse.
                text(g, eclipse.total() ? "ECL" : "ECL*", 244, rowTop - top + 3, 0xFFFFB36B);
            }
        }
    }

    /**
     * Today reads the live weather, and method_8546 is checked before method_8419 so a storm
     * outranks rain. Later days use a fixed formula instead.
     */
    private String predictedWeather(class_1937 level, long day, boolean today) {
        if (today) {
            if (level.method_8546()) {
                return "Storm";
            }
            if (level.method_8419()) {
                return "Rain";
            }
            return "Clear";
        }
        // Deterministic forecast seeded by the day and the dimension.
        long seed = day * 0x9E3779B97F4A7C15L ^ level.method_27983().method_29177().hashCode();
        // The two 32-bit halves are folded together, and floorMod keeps the result in 0–99 even
        // when the int is negative. That gives 12 values for Storm, 26 for Rain, 24 for Cloudy and
        // 38 for Clear.
        int value = Math.floorMod((int) (seed ^ (seed >>> 32)), 100);
        if (value < 12) {
            return "Storm";
        }
        if (value < 38) {
            return "Rain";
        }
        if (value < 62) {
            return "Cloudy";
        }
        return "Clear";
    }

    private String shortPhase(CelestialData.LunarPhase phase) {
        // Both quarter phases shorten to "Half", so the waxing and waning halves look the same in
        // the forecast.
        return switch (phase) {
            case NEW_MOON -> "New";
            case WAXING_CRESCENT -> "Wax cres.";
            case FIRST_QUARTER -> "Half";
            case WAXING_GIBBOUS -> "Wax gibb.";
            case FULL_MOON -> "Full";
            case WANING_GIBBOUS -> "Wan gibb.";
            case THIRD_QUARTER -> "Half";
            case WANING_CRESCENT -> "Wan cres.";
        };
    }

    /**
     * x and y are offsets from the phone's top-left corner, not screen coordinates.
     */
    private void text(class_332 g, String value, int x, int y, int color) {
        g.method_27535(field_22793, class_2561.method_43470(value), left + x, top + y, color);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
