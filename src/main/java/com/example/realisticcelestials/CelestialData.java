/*
 * Turns world time into a 36-day calendar and clock text, and decides for each dimension and day
 * whether an eclipse happens. A forced event from the commands overrides a generated one for its
 * own day. Otherwise a hash of dimension id and day picks the type, start, length and peak, so
 * every caller derives the same event. liveCoverage and eclipseProgress find the day's event,
 * place the time within it, and turn progress into covered sun area using two overlapping discs. A
 * separate global override pins the lunar phase, which otherwise steps once per day.
 */
package com.example.realisticcelestials;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1937;
import net.minecraft.class_3532;

public final class CelestialData {
	public static final int DAYS_PER_MONTH = 3;
	public static final int MONTHS_PER_YEAR = 12;
	public static final int DAYS_PER_YEAR = DAYS_PER_MONTH * MONTHS_PER_YEAR;
	public static final int TICKS_PER_DAY = 24_000;

	/**
	 * Holds one event per dimension id. A new command replaces the entry, and it stays until
	 * cleared, even after its day has passed.
	 */
	private static final Map<String, EclipseEvent> FORCED_ECLIPSES = new ConcurrentHashMap<>();

	private CelestialData() {
	}

	public record CalendarDate(int year, int month, int day, long absoluteDay) {
	}

	public record EclipseEvent(long absoluteDay, boolean total, int startTick, int durationTicks, double peakCoverage) {
		public boolean exists() {
			return durationTicks > 0;
		}

		public static EclipseEvent none(long day) {
			return new EclipseEvent(day, false, 0, 0, 0.0);
		}
	}

	/**
	 * Example: time 900,000 is day 37; 37 mod 36 = 1 gives year 2, month 1, day 2. Floor division
	 * keeps negative times on earlier days.
	 */
	public static CalendarDate calendar(long time) {
		long absoluteDay = Math.floorDiv(time, TICKS_PER_DAY);
		int dayOfYear = Math.floorMod(absoluteDay, DAYS_PER_YEAR);
		int year = (int) Math.floorDiv(absoluteDay, DAYS_PER_YEAR) + 1;
		return new CalendarDate(year, dayOfYear / DAYS_PER_MONTH + 1, dayOfYear % DAYS_PER_MONTH + 1, absoluteDay);
	}

	// Tick 0 of a day corresponds to 06:00
	public static String timeString(long time) {
		long dayTime = Math.floorMod(time, TICKS_PER_DAY);
		// The quarter-day offset applies before scaling to 1,440 minutes. Tick 18,000 becomes
		// (24,000 × 1,440 / 24,000) mod 1,440 = 0, i.e. 00:00.
		int minutes = (int) ((((dayTime + 6_000L) * 24L * 60L) / TICKS_PER_DAY) % 1_440L);
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	public static EclipseEvent eclipseFor(class_1937 world, long absoluteDay) {
		EclipseEvent forced = FORCED_ECLIPSES.get(dimensionId(world));
		// A forced event overrides only its own day.
		if (forced != null && forced.absoluteDay() == absoluteDay) {
			return forced;
		}

		long seed = world.method_27983().method_29177().hashCode() ^ (absoluteDay * 0x9E37_79B9_7F4A_7C15L);
		long mixed = mix(seed);
		double chance = unsignedUnit(mixed);
		double totalChance = CelestialConfig.totalChance();
		double partialChance = CelestialConfig.partialChance();
		// chance lies in [0, 1). Below totalChance gives a total eclipse, the next partialChance
		// slice a partial, and the rest none.
		if (chance >= totalChance + partialChance) {
			return EclipseEvent.none(absoluteDay);
		}

		boolean total = chance < totalChance;
		// Offsets 1 and 2 on mixed give separate draws. Total starts fall in 900 to 2,399, partial
		// starts in 1,800 to 4,799, and partial peaks in 0.30 to 0.92.
		int start = total
			? 900 + Math.floorMod(mix(mixed + 1L), 1_500)
			: 1_800 + Math.floorMod(mix(mixed + 1L), 3_000);
		double peak = total ? 1.0 : 0.30 + unsignedUnit(mix(mixed + 2L)) * 0.62;
		int duration = total ? 1_500 : 2_400;
		return new EclipseEvent(absoluteDay, total, start, duration, peak);
	}

	public static void forceEclipse(class_1937 world, boolean total, int peakCoveragePercent, int durationTicks) {
		scheduleEclipse(world, total, peakCoveragePercent, 0, durationTicks);
	}

	public static void scheduleEclipse(class_1937 world, boolean total, int peakCoveragePercent, int daysFromNow, int durationTicks) {
		long currentTime = world.method_8532();
		long absoluteDay = calendar(currentTime).absoluteDay() + Math.max(0, daysFromNow);
		double peak = total ? 1.0 : class_3532.method_15350(peakCoveragePercent / 100.0, 0.30, 0.92);
		int duration = class_3532.method_15340(durationTicks, 200, 12_000);
		// Today's event starts 80 ticks before now, so it is already running. A later day gets a
		// start in 900 to 20,999 hashed from time, day and dimension.
		int start = daysFromNow <= 0
			? Math.floorMod(currentTime - 80L, TICKS_PER_DAY)
			: 900 + Math.floorMod((int) mix(currentTime ^ (absoluteDay * 0x9E37_79B9_7F4A_7C15L)
				^ world.method_27983().method_29177().hashCode()), 20_100);
		applyForcedEclipse(world, new EclipseEvent(absoluteDay, total, start, duration, peak));
	}

	public static void applyForcedEclipse(class_1937 world, EclipseEvent event) {
		FORCED_ECLIPSES.put(dimensionId(world), event);
	}

	public static EclipseEvent forcedEclipse(class_1937 world) {
		return FORCED_ECLIPSES.get(dimensionId(world));
	}

	public static void clearForcedEclipse(class_1937 world) {
		FORCED_ECLIPSES.remove(dimensionId(world));
	}

	public static double liveCoverage(class_1937 world, long time) {
		return liveCoverage(world, (double) time);
	}

	public static double liveCoverage(class_1937 world, double time) {
		long absoluteDay = calendar((long) Math.floor(time)).absoluteDay();
		EclipseEvent event = eclipseFor(world, absoluteDay);
		if (!event.exists()) {
			return 0.0;
		}

		double elapsed = time - absoluteDay * TICKS_PER_DAY - event.startTick();
		// A time before the start is measured from the previous day's start. With start 23,970 and
		// 50 ticks into the day, elapsed is 50 − 23,970 + 24,000 = 80.
		if (elapsed < 0.0) {
			elapsed += TICKS_PER_DAY;
		}
		if (elapsed > event.durationTicks()) {
			return 0.0;
		}

		return eclipseCoverage(event, elapsed / event.durationTicks());
	}

	private static double eclipseCoverage(EclipseEvent event, double progress) {
		double sunRadius = 7.0;
		// The moon is 2% wider than the sun for totality and 2% narrower for partials. Distance
		// runs from 2.15 sun radii (15.05) at progress 0 to zero at 0.5 and back. That is past
		// both radius sums, so the ends show no overlap.
		double moonRadius = event.total() ? sunRadius * 1.02 : sunRadius * 0.98;
		double distance = Math.abs((progress * 2.0 - 1.0) * sunRadius * 2.15);
		double overlap = circleOverlapArea(sunRadius, moonRadius, distance) / (Math.PI * sunRadius * sunRadius);
		if (event.total()) {
			return Math.min(1.0, overlap);
		}

		// Rescales so the central overlap, 0.98² = 0.9604 of the sun, equals the peak. With peak
		// 0.6 at progress 0.5 this gives 0.6 × 0.9604 / 0.9604 = 0.6.
		double fullOverlap = circleOverlapArea(sunRadius, moonRadius, 0.0) / (Math.PI * sunRadius * sunRadius);
		return Math.min(event.peakCoverage(), event.peakCoverage() * overlap / fullOverlap);
	}

	private static double circleOverlapArea(double radiusA, double radiusB, double distance) {
		// Disjoint circles give zero and nested ones the smaller disc, so the acos branch only
		// sees a positive distance.
		if (distance >= radiusA + radiusB) {
			return 0.0;
		}
		if (distance <= Math.abs(radiusA - radiusB)) {
			double radius = Math.min(radiusA, radiusB);
			return Math.PI * radius * radius;
		}

		double a = Math.acos((distance * distance + radiusA * radiusA - radiusB * radiusB) / (2.0 * distance * radiusA));
		double b = Math.acos((distance * distance + radiusB * radiusB - radiusA * radiusA) / (2.0 * distance * radiusB));
		double triangle = 0.5 * Math.sqrt(Math.max(0.0,
			(-distance + radiusA + radiusB)
				* (distance + radiusA - radiusB)
				* (distance - radiusA + radiusB)
				* (distance + radiusA + radiusB)));
		return radiusA * radiusA * a + radiusB * radiusB * b - triangle;
	}

	public static double eclipseProgress(class_1937 world, long time) {
		return eclipseProgress(world, (double) time);
	}

	public static double eclipseProgress(class_1937 world, double time) {
		long absoluteDay = calendar((long) Math.floor(time)).absoluteDay();
		EclipseEvent event = eclipseFor(world, absoluteDay);
		if (!event.exists()) {
			// -1 means no eclipse is in progress; otherwise the result lies in [0, 1].
			return -1.0;
		}

		double elapsed = time - absoluteDay * TICKS_PER_DAY - event.startTick();
		if (elapsed < 0.0) {
			elapsed += TICKS_PER_DAY;
		}
		if (elapsed > event.durationTicks()) {
			return -1.0;
		}

		return elapsed / event.durationTicks();
	}

	public static double eclipseDirection(class_1937 world, long absoluteDay) {
		// Has its own seed constant and ignores forced events, giving a fixed angle in [0, 2π) per
		// dimension and day.
		long seed = world.method_27983().method_29177().hashCode() ^ (absoluteDay * -3335678366873096957L);
		return unsignedUnit(mix(seed + 17L)) * Math.PI * 2.0;
	}

	public static double sunAltitude(long time) {
		double dayProgress = Math.floorMod(time, TICKS_PER_DAY) / (double) TICKS_PER_DAY;
		return Math.sin(dayProgress * Math.PI * 2.0);
	}

	public static double seasonalTilt(long time) {
		CalendarDate date = calendar(time);
		int dayOfYear = (date.month() - 1) * DAYS_PER_MONTH + date.day() - 1;
		double yearProgress = Math.floorMod(dayOfYear, DAYS_PER_YEAR) / (double) DAYS_PER_YEAR;
		// Tilt peaks at +23.44 degrees on day of year 9, a quarter of the way through the year.
		return Math.toRadians(23.44) * Math.sin(yearProgress * Math.PI * 2.0);
	}

	private static String dimensionId(class_1937 world) {
		return world.method_27983().method_29177().toString();
	}

	public enum LunarPhase {
		NEW_MOON("New Moon"),
		WAXING_CRESCENT("Waxing Crescent"),
		FIRST_QUARTER("Half Moon (First Quarter)"),
		WAXING_GIBBOUS("Waxing Gibbous"),
		FULL_MOON("Full Moon"),
		WANING_GIBBOUS("Waning Gibbous"),
		THIRD_QUARTER("Half Moon (Third Quarter)"),
		WANING_CRESCENT("Waning Crescent");

		private final String displayName;

		LunarPhase(String displayName) {
			this.displayName = displayName;
		}

		public String displayName() {
			return displayName;
		}
	}

	/**
	 * One override for all dimensions, unlike the per-dimension forced eclipses.
	 */
	private static volatile LunarPhase FORCED_LUNAR_PHASE;

	public static LunarPhase lunarPhase(long absoluteDay) {
		LunarPhase forced = FORCED_LUNAR_PHASE;
		if (forced != null) {
			return forced;
		}
		LunarPhase[] phases = LunarPhase.values();
		// The phase steps once per day in declaration order: day 12 gives 12 mod 8 = 4, FULL_MOON.
		return phases[Math.floorMod(absoluteDay, phases.length)];
	}

	public static void forceLunarPhase(LunarPhase phase) {
		FORCED_LUNAR_PHASE = phase;
	}

	public static void clearLunarPhase() {
		FORCED_LUNAR_PHASE = null;
	}

	public static LunarPhase forcedLunarPhase() {
		return FORCED_LUNAR_PHASE;
	}

	// SplitMix64 finalizer
	private static long mix(long value) {
		value ^= value >>> 30;
		value *= 0xBF58_476D_1CE4_E5B9L;
		value ^= value >>> 27;
		value *= 0x94D0_49BB_1331_11EBL;
		return value ^ (value >>> 31);
	}

	// Maps the top 53 bits to a double in [0, 1)
	private static double unsignedUnit(long value) {
		return (value >>> 11) * (1.0 / 9_007_199_254_740_992.0);
	}
}
