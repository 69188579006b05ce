/*
 * Keeps the two daily eclipse chances in process-wide static fields, starting at 0.04 partial and
 * 0.01 total, and copies them to and from a properties file in the Fabric config directory named
 * after the mod id. load replaces both fields from the file when it exists and from the defaults
 * for any key it lacks, so with no file both chances return to their defaults. The setters change
 * memory only, and nothing reaches disk until save runs.
 */
package com.example.realisticcelestials;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/** Natural eclipse chances per day, kept in config/realisticcelestials.properties. */
public final class CelestialConfig {
	private static final double DEFAULT_PARTIAL_CHANCE = 0.04;
	private static final double DEFAULT_TOTAL_CHANCE = 0.01;

	private static double partialChance = DEFAULT_PARTIAL_CHANCE;
	private static double totalChance = DEFAULT_TOTAL_CHANCE;

	private CelestialConfig() {
	}

	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve(RealisticCelestials.MOD_ID + ".properties");
	}

	public static void load() {
		Properties properties = new Properties();
		if (Files.exists(file())) {
			try (Reader reader = Files.newBufferedReader(file())) {
				properties.load(reader);
			} catch (IOException e) {
				// After a failed read, load carries on, so each key that was not loaded still
				// takes its default.
				RealisticCelestials.LOGGER.warn("Could not read {}, using the default chances", file(), e);
			}
		}
		partialChance = parse(properties, "partialChance", DEFAULT_PARTIAL_CHANCE);
		totalChance = parse(properties, "totalChance", DEFAULT_TOTAL_CHANCE);
	}

	private static double parse(Properties properties, String key, double fallback) {
		// The default is passed in as a string so one parse covers both cases: with no
		// partialChance key the result is 0.04. Text that is not a number throws
		// NumberFormatException out of load.
		return Double.parseDouble(properties.getProperty(key, Double.toString(fallback)));
	}

	public static void save() {
		Properties properties = new Properties();
		properties.setProperty("partialChance", Double.toString(partialChance));
		properties.setProperty("totalChance", Double.toString(totalChance));
		try {
			Files.createDirectories(file().getParent());
			try (Writer writer = Files.newBufferedWriter(file())) {
				properties.store(writer, "Realistic Celestials: natural eclipse chances per day (0 to 1)");
			}
		} catch (IOException e) {
			RealisticCelestials.LOGGER.error("Could not save {}", file(), e);
		}
	}

	public static double partialChance() {
		return partialChance;
	}

	public static double totalChance() {
		return totalChance;
	}

	public static void setPartialChance(double chance) {
		partialChance = chance;
	}

	public static void setTotalChance(double chance) {
		totalChance = chance;
	}
}
