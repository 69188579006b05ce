/*
 * Unit tests that call CelestialData and CelestialConfig directly on an overworld server world
 * built here. They check the calendar and clock arithmetic, natural and scheduled eclipses,
 * coverage over an eclipse, lunar phases, the config file round trip, and that the renderer draws
 * nothing under a ceiling. Chances, the forced phase and the forced eclipse outlive a single test,
 * so reset restores them before each one.
 */
package com.example.realisticcelestials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import com.example.realisticcelestials.client.CelestialRenderer;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_286;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_638;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, through CelestialData and CelestialConfig (no mixins here). */
class CelestialRulesTest {
	private static final class_5321<class_1937> OVERWORLD = new class_5321<>(new class_2960("minecraft", "overworld"));
	private final class_3218 world = new class_3218(OVERWORLD, new class_2874(false));

	@BeforeEach
	void reset() {
		// Both chances are set to zero so every natural-eclipse roll fails and only what a test
		// forces or schedules can appear. The lunar phase is cleared because forceLunarPhase takes
		// no world, and a forced phase would otherwise leak into later tests.
		CelestialData.clearForcedEclipse(world);
		CelestialData.clearLunarPhase();
		CelestialConfig.setPartialChance(0.0);
		CelestialConfig.setTotalChance(0.0);
	}

	@Test
	void calendarHasThreeDayMonthsAndTwelveMonthsAndTickZeroIsSixOClock() {
		assertEquals(new CelestialData.CalendarDate(1, 1, 1, 0), CelestialData.calendar(0));
		// Days are 24000 ticks, months 3 days and years 12 months (36 days). So tick 72005 is
		// absolute day 3, month 2 day 1, and day 36 opens year 2. Tick -1 falls in day -1, the
		// last day of year 0, which shows that day numbers round down rather than toward zero.
		assertEquals(new CelestialData.CalendarDate(1, 2, 1, 3), CelestialData.calendar(3 * 24_000L + 5));
		assertEquals(new CelestialData.CalendarDate(2, 1, 1, 36), CelestialData.calendar(36 * 24_000L));
		assertEquals(new CelestialData.CalendarDate(0, 12, 3, -1), CelestialData.calendar(-1));
		// Each 1000 ticks is one hour counted from 06:00, wrapping at 24 hours: 18000 ticks is 6 +
		// 18 = 24 hours, giving 00:00, and the last tick of any day reads 05:59.
		assertEquals("06:00", CelestialData.timeString(0));
		assertEquals("12:00", CelestialData.timeString(6_000));
		assertEquals("00:00", CelestialData.timeString(18_000));
		assertEquals("05:59", CelestialData.timeString(24_000L * 5 - 1));
	}

	@Test
	void naturalEclipsesFollowTheConfiguredChances() {
		for (long day = 0; day < 50; day++) {
			assertFalse(CelestialData.eclipseFor(world, day).exists());
		}
		CelestialConfig.setTotalChance(1.0);
		CelestialData.EclipseEvent total = CelestialData.eclipseFor(world, 7);
		assertTrue(total.total());
		assertEquals(1_500, total.durationTicks());
		assertTrue(total.startTick() >= 900 && total.startTick() < 2_400);
		// Total goes back to zero first so that only the partial chance can produce the day-7
		// eclipse.
		CelestialConfig.setTotalChance(0.0);
		CelestialConfig.setPartialChance(1.0);
		CelestialData.EclipseEvent partial = CelestialData.eclipseFor(world, 7);
		assertFalse(partial.total());
		assertTrue(partial.peakCoverage() >= 0.30 && partial.peakCoverage() < 0.92);
	}

	@Test
	void scheduledEclipsesTakeTheirDayAndClampTheirCoverage() {
		world.timeOfDay = 1_000;
		CelestialData.scheduleEclipse(world, false, 50, 0, 2_400);
		assertEquals(new CelestialData.EclipseEvent(0, false, 920, 2_400, 0.5), CelestialData.eclipseFor(world, 0));

		// The floors this test expects are applied to inputs below them: 10 percent coverage
		// becomes 0.30 and a 50-tick duration becomes 200. The day-3 schedule replaces the day-0
		// one, so day 0 no longer has an eclipse.
		CelestialData.scheduleEclipse(world, false, 10, 3, 50);
		CelestialData.EclipseEvent later = CelestialData.forcedEclipse(world);
		assertEquals(3, later.absoluteDay());
		assertEquals(0.30, later.peakCoverage());
		assertEquals(200, later.durationTicks());
		assertTrue(later.startTick() >= 900 && later.startTick() < 21_000);
		assertFalse(CelestialData.eclipseFor(world, 0).exists());

		CelestialData.clearForcedEclipse(world);
		assertFalse(CelestialData.eclipseFor(world, 3).exists());
	}

	@Test
	void coverageAndProgressRiseToThePeakAndEndWithTheEclipse() {
		world.timeOfDay = 1_000;
		CelestialData.forceEclipse(world, false, 60, 2_400);
		// With the start at 920 and a duration of 2400, tick 2120 is the midpoint. At that tick
		// coverage equals the 60% peak and progress is 1200 / 2400 = 0.5.
		assertEquals(0.0, CelestialData.liveCoverage(world, 920L));
		assertEquals(0.6, CelestialData.liveCoverage(world, 920L + 1_200), 1e-9);
		assertEquals(0.5, CelestialData.eclipseProgress(world, 920L + 1_200), 1e-9);
		// One tick past the end, coverage reads 0 and progress reads -1, the value these tests
		// take for no running eclipse.
		assertEquals(0.0, CelestialData.liveCoverage(world, 920L + 2_401));
		assertEquals(-1.0, CelestialData.eclipseProgress(world, 920L + 2_401));

		CelestialData.forceEclipse(world, true, 100, 2_400);
		assertEquals(1.0, CelestialData.liveCoverage(world, 920L + 1_200));
	}

	@Test
	void lunarPhasesCycleDailyUnlessForced() {
		assertEquals(CelestialData.LunarPhase.NEW_MOON, CelestialData.lunarPhase(0));
		assertEquals(CelestialData.LunarPhase.FULL_MOON, CelestialData.lunarPhase(4));
		assertEquals(CelestialData.LunarPhase.WAXING_CRESCENT, CelestialData.lunarPhase(9));
		CelestialData.forceLunarPhase(CelestialData.LunarPhase.THIRD_QUARTER);
		assertEquals(CelestialData.LunarPhase.THIRD_QUARTER, CelestialData.lunarPhase(9));
		CelestialData.clearLunarPhase();
		assertEquals(CelestialData.LunarPhase.WAXING_CRESCENT, CelestialData.lunarPhase(9));
	}

	@Test
	void configIsSavedAndLoadedBackWithDefaultsWhenMissing() throws Exception {
		Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("realisticcelestials.properties"));
		CelestialConfig.load();
		assertEquals(0.04, CelestialConfig.partialChance());
		assertEquals(0.01, CelestialConfig.totalChance());

		CelestialConfig.setPartialChance(0.3);
		CelestialConfig.setTotalChance(0.2);
		CelestialConfig.save();
		// Zeroing the fields between save and load proves that 0.3 and 0.2 come back from the file
		// rather than from memory.
		CelestialConfig.setPartialChance(0.0);
		CelestialConfig.setTotalChance(0.0);
		CelestialConfig.load();
		assertEquals(0.3, CelestialConfig.partialChance());
		assertEquals(0.2, CelestialConfig.totalChance());
	}

	@Test
	void skyIsNotDrawnInADimensionWithACeiling() {
		// DRAWN is a static list shared across renders, so it is emptied first; a dimension with a
		// ceiling must leave it empty.
		class_286.DRAWN.clear();
		CelestialRenderer.render(new WorldRenderContext(new class_638(OVERWORLD, new class_2874(true)), new class_4587(), 0.0F));
		assertTrue(class_286.DRAWN.isEmpty());
	}
}
