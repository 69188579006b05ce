// Stand-in for Fabric Loader's launcher: reads fabric.mod.json, applies the mod's mixins with the real Sponge Mixin
// while a child-first class loader reads the game's and the mod's classes, then starts the stand-in game.
package standin.launch;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Bootstraps Mixin and adds each mixin config listed in fabric.mod.json. It moves the environment
 * to INIT and then DEFAULT by reflection, then calls standin.Game.start with the entrypoint lists
 * in file order. GameClassLoader defines every class outside PARENT_FIRST itself, after the mixin
 * transformer has run over it. gameLoader is set in main, so findClass fails before main runs.
 */
public final class Launcher {
	private static final String[] PARENT_FIRST = {
		"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.", "standin.launch."
	};
	static ClassLoader gameLoader;

	private Launcher() {
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
		gameLoader = new GameClassLoader(Launcher.class.getClassLoader());

		JsonObject mod;
		try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
			mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		MixinBootstrap.init();
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

		Map<String, List<String>> entrypoints = new LinkedHashMap<>();
		mod.getAsJsonObject("entrypoints").entrySet().forEach(entry -> {
			List<String> classes = new ArrayList<>();
			entry.getValue().getAsJsonArray().forEach(name -> classes.add(name.getAsString()));
			entrypoints.put(entry.getKey(), classes);
		});
		Thread.currentThread().setContextClassLoader(gameLoader);
		Class.forName("standin.Game", true, gameLoader).getMethod("start", Map.class).invoke(null, entrypoints);
	}

	static byte[] classBytes(String name) throws IOException {
		try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		}
	}

	/** Child-first: each game and mod class is read here and passed through the mixin transformer. */
	private static final class GameClassLoader extends ClassLoader {
		GameClassLoader(ClassLoader parent) {
			super(parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			for (String prefix : PARENT_FIRST) {
				if (name.startsWith(prefix)) {
					return super.loadClass(name, resolve);
				}
			}
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					byte[] bytes;
					try {
						bytes = classBytes(name);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
					if (bytes == null) {
						throw new ClassNotFoundException(name);
					}
					bytes = HostMixinService.transformer.transformClassBytes(name, name, bytes);
					loaded = defineClass(name, bytes, 0, bytes.length);
				}
				if (resolve) {
					resolveClass(loaded);
				}
				return loaded;
			}
		}
	}
}
