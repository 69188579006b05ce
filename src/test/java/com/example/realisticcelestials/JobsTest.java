/*
 * End-to-end tests that run the whole mod in a separate JVM for each play call, feed it a script
 * of actions on standard input and search the merged output for expected lines. play launches
 * standin.launch.Launcher with the test's own classpath inside a per-test temporary folder, waits
 * for exit code 0 and returns the transcript. assertShows then checks that each fragment occurs
 * somewhere in it, while tests that care about order or counts slice or split the transcript
 * themselves.
 */
package com.example.realisticcelestials;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job as a player runs it: the stand-in game (stubs/) in a fresh JVM, mixins applied, fed one action a line. */
class JobsTest {
	/**
	 * JUnit makes a new folder for each test method, so the two runs inside one test share a
	 * config file while separate tests never do.
	 */
	@TempDir
	Path runFolder;

	private String play(String... actions) throws Exception {
		// The child reuses this JVM's java binary and classpath so it runs the same compiled
		// classes, and its working folder is runFolder, where the config test later finds
		// config/realisticcelestials.properties. Merging stderr puts log lines into the same
		// transcript.
		Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp", System.getProperty("java.class.path"), "standin.launch.Launcher")
			.directory(runFolder.toFile()).redirectErrorStream(true).start();
		// All actions are written and the stream closed before any output is read, so the script
		// ends where the last action ends.
		try (OutputStream in = game.getOutputStream()) {
			in.write(String.join("\n", actions).getBytes(UTF_8));
		}
		String out = new String(game.getInputStream().readAllBytes(), UTF_8);
		// A non-zero exit fails the test with the whole transcript as the message.
		assertEquals(0, game.waitFor(), out);
		return out;
	}

	private static void assertShows(String out, String... lines) {
		for (String line : lines) {
			assertTrue(out.contains(line), () -> "missing \"" + line + "\" in:\n" + out);
		}
	}

	@Test
	void startRegistersTheItemsLogsAndRegistersTheCommands() throws Exception {
		assertShows(play("hold realisticcelestials:phone", "hold realisticcelestials:telescope", "console celestial lunar full_moon"),
			"INFO realisticcelestials - Realistic Celestials initialized",
			"[host] main hand: realisticcelestials:phone (max stack 1)",
			"[host] main hand: realisticcelestials:telescope (max stack 1)",
			"[server] Lunar phase set to Full Moon.");
	}

	@Test
	void clientStartBindsThePhoneToP() throws Exception {
		String out = play("key P", "tick 1", "hold realisticcelestials:phone", "key P", "tick 1");
		assertShows(out, "[host] main hand: realisticcelestials:phone (max stack 1)\n> key P\n> tick 1\n[screen] Celestial Phone");
		// Exactly one screen line across both P presses, with the assert above tying it to the
		// press made after holding the phone. The -1 limit keeps trailing empty strings, so the
		// count stays exact even when the marker ends the output.
		assertEquals(1, out.split(Pattern.quote("[screen]"), -1).length - 1);
	}

	@Test
	void serverSchedulesEclipsesAndRefusesBadInput() throws Exception {
		// Only the four commands that succeed send the forced-eclipse packet, hence 4 deliveries
		// on the next tick. A same-day eclipse starts 80 ticks before the clock, as with 1000
		// giving 920 in CelestialRulesTest: from 06:00 that is 4.8 minutes earlier, shown as
		// 05:55. The player's command fails because the eclipse node's requirement rejects a
		// player, which leaves no usable child under celestial.
		assertShows(play("console celestial eclipse partial 50 2", "console celestial solar totality 1", "console celestial eclipse solar total",
				"console celestial eclipse partial", "console celestial eclipse partial 95", "console celestial eclipse lunar",
				"player celestial eclipse total", "tick 1"),
			"[server] Solar partial eclipse scheduled in 2 day(s) at 14:59 covering 50%.",
			"[server] Solar totality scheduled in 1 day(s) at ",
			"[server] Solar totality scheduled in 0 day(s) at 05:55.",
			"[server] Solar partial eclipse scheduled in 0 day(s) at 05:55 covering 75%.",
			"[server] Integer must not be more than 92, found 95",
			"[server] Incorrect argument for command: lunar",
			"[chat] Incorrect argument for command: eclipse",
			"[net] 4 packet(s) realisticcelestials:forced_eclipse delivered to the client");
	}

	@Test
	void serverClearStopsTheEclipseAndSendsTheClear() throws Exception {
		assertShows(play("console celestial eclipse partial", "console celestial solar clear", "tick 30"),
			"[server] Solar eclipse cleared.\n> tick 30\n[net] 2 packet(s)");
	}

	@Test
	void lunarCommandsForceAndClearThePhase() throws Exception {
		assertShows(play("console celestial lunar waning_crescent", "console celestial lunar phase half_moon", "console celestial lunar clear",
				"player celestial lunar full_moon"),
			"[server] Lunar phase set to Waning Crescent.",
			"[server] Lunar phase set to Half Moon (First Quarter).",
			"[server] Lunar phase returned to the daily cycle.",
			"[chat] Incorrect argument for command: lunar");
	}

	@Test
	void forcedEclipseIsResentEveryTenTicksAndToAJoiningPlayer() throws Exception {
		// Twenty ticks hold two ten-tick resends, hence 2 packets; after a rejoin the player gets
		// the eclipse again within one tick.
		assertShows(play("console celestial eclipse partial 50 1", "tick 1", "tick 20", "rejoin", "tick 1"),
			"> tick 1\n[net] 1 packet(s)",
			"> tick 20\n[net] 2 packet(s)",
			"> rejoin\n[host] player joined minecraft:overworld\n> tick 1\n[net] 1 packet(s)");
	}

	@Test
	void eclipsePacketSetsAndClearsTheClientsEclipse() throws Exception {
		String out = play("hold realisticcelestials:phone", "use", "console celestial eclipse partial 60 2", "tick 1", "frame",
			"console celestial eclipse clear", "tick 1", "frame");
		assertShows(out.substring(0, out.indexOf("> console celestial eclipse clear")), "Solar PARTIAL in 2 days at 14:59");
		assertShows(out.substring(out.indexOf("> console celestial eclipse clear")), "No solar eclipse in the next 7 days");
	}

	@Test
	void clientCommandsAnswerInChat() throws Exception {
		assertShows(play("/celestial lunar phase full_moon", "/celestial eclipse partial 40 2", "/celestial solar total 3",
				"/celestial eclipse partial 95", "/celestial sun"),
			"[chat] Lunar phase set to Full Moon.",
			"[chat] Solar partial eclipse scheduled in 2 day(s) at 40% coverage.",
			"[chat] Solar totality scheduled in 3 day(s).",
			"[chat] Integer must not be more than 92, found 95",
			"[chat] Incorrect argument for command: sun");
	}

	@Test
	void phoneShowsTheForecastAndTheCalendarAndCloses() throws Exception {
		String out = play("hold realisticcelestials:phone", "use", "weather thunder", "console celestial eclipse partial 50 2", "tick 1",
			"frame", "click 100 210", "frame", "tick 13000", "sleep", "frame", "click 330 20");
		assertShows(out, "[screen] Celestial Phone", "SKY • 7-DAY FORECAST", "Solar PARTIAL in 2 days at 14:59",
			"[frame] text 89,93: TODAY\n[frame] text 135,93: Storm\n[frame] text 205,93: New",
			"[frame] text 205,121: Half\n[frame] text 317,121: ECL*",
			"Year 1", "Month 1  •  Day 1 / 3", "Moon: New Moon", "[screen] closed");
		// Only output after sleep is searched, so the 06:00 clock and Day 2 must come from the
		// frame drawn after sleeping.
		assertShows(out.substring(out.indexOf("> sleep")), "[frame] text 87,42: 06:00", "Month 1  •  Day 2 / 3");
	}

	@Test
	void telescopeZoomsWithTheWheelOnlyWhileInUse() throws Exception {
		String out = play("hold realisticcelestials:telescope", "scroll 3", "frame", "use", "scroll 3", "frame", "scroll 100", "frame",
			"release", "frame", "use", "frame");
		assertShows(out, "[host] using realisticcelestials:telescope");
		// Scrolling before use changes nothing, three notches during use give 2.05 and a hundred
		// more stop at 8.00. Release and a new use are both back at 1.00, so zoom does not carry
		// over between uses.
		assertEquals(List.of("1.00 x 1.00 x 1.00", "2.05 x 2.05 x 1.00", "8.00 x 8.00 x 1.00", "1.00 x 1.00 x 1.00", "1.00 x 1.00 x 1.00"),
			Pattern.compile("world matrix scale (.+)").matcher(out).results().map(match -> match.group(1)).toList());
	}

	@Test
	void hudShowsTheLiveEclipse() throws Exception {
		String out = play("console celestial eclipse partial 60", "frame", "tick 1120", "frame");
		assertShows(out, "[frame] text 102,10: ECLIPSE LIVE  60% covered  •  PARTIAL");
		assertEquals(1, out.split("ECLIPSE LIVE", -1).length - 1);
	}

	@Test
	void skyDrawsTheSunTheEclipseTheStarsAndTheMixinsMoonPhase() throws Exception {
		String out = play("tick 6000", "console celestial lunar waning_gibbous", "frame", "console celestial lunar waning_crescent", "frame",
			"console celestial lunar full_moon", "console celestial eclipse total", "tick 1120", "frame",
			"console celestial lunar clear", "tick 24000", "frame");
		// Splitting on the echoed "> frame" gives each frame its own element, with index 0 holding
		// everything before the first frame.
		String[] frames = out.split("> frame");
		assertShows(frames[1], "[frame] sky: 3 draws, 228 vertices",
			"1 x TRIANGLE_FAN 50 vertices, size 20.0 x 0.0 x 20.0", "1 x TRIANGLE_FAN 50 vertices, size 14.0 x 0.0 x 14.0",
			"1 x QUADS 128 vertices, size 12.8 x 0.0 x 9.6");
		assertShows(frames[2], "1 x QUADS 128 vertices, size 12.8 x 0.0 x 6.4");
		assertShows(frames[3], "40 x TRIANGLE_FAN 10 vertices", "1 x TRIANGLE_FAN 50 vertices, size 20.3 x 0.0 x 20.3",
			"1 x QUADS 504 vertices, size 13.8 x 0.0 x 14.0", "1 x QUADS 128 vertices, size 12.8 x 3.7 x 12.3",
			"ECLIPSE LIVE  100% covered  •  TOTAL");
		assertShows(frames[4], "1 x QUADS 128 vertices, size 12.8 x 1.8 x 6.1");
		assertFalse(frames[4].contains("ECLIPSE LIVE"));
	}

	@Test
	void configScreenSavesTheChancesThatGovernTheNextStart() throws Exception {
		assertShows(play("modmenu", "click 334 130", "click 213 184"), "[screen] Realistic Celestials Settings", "[screen] closed");
		// The second run starts in the same folder, so it loads totalChance=1.0 and the phone
		// forecasts a total eclipse for day 0.
		assertShows(Files.readString(runFolder.resolve("config/realisticcelestials.properties")), "totalChance=1.0");
		assertShows(play("hold realisticcelestials:phone", "use", "frame"), "Solar TOTAL in 0 days at ", "[frame] text 317,177: ECL");
	}
}
