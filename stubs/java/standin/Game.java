// Stand-in for Minecraft 1.20.1 with an integrated server, as far as this mod needs it: one overworld (a server
// world and a client world), one player, the mod's entrypoints and events, and a player's actions read one a line
// from standard input. It prints what a player would see: chat, command answers and errors, the log, and frames.
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2874;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.joml.Vector3f;

public final class Game {
	private final class_310 client = class_310.method_1551();
	private final class_3218 serverWorld;
	private final class_3222 serverPlayer;
	private final CommandDispatcher<class_2168> serverCommands = new CommandDispatcher<>();
	private final CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();
	private ModMenuApi modMenu;

	private Game(Map<String, List<String>> entrypoints) throws ReflectiveOperationException {
		for (String name : entrypoints.getOrDefault("main", List.of())) {
			((ModInitializer) create(name)).onInitialize();
		}
		for (String name : entrypoints.getOrDefault("client", List.of())) {
			((ClientModInitializer) create(name)).onInitializeClient();
		}
		for (String name : entrypoints.getOrDefault("modmenu", List.of())) {
			modMenu = (ModMenuApi) create(name);
		}
		class_5321<class_1937> overworld = new class_5321<>(new class_2960("minecraft", "overworld"));
		serverWorld = new class_3218(overworld, new class_2874(false));
		serverPlayer = new class_3222(serverWorld);
		client.field_1687 = new class_638(overworld, new class_2874(false));
		client.field_1724 = new class_746();
		CommandRegistrationCallback.EVENT.callbacks().forEach(callback -> callback.register(serverCommands, null, null));
		ClientCommandRegistrationCallback.EVENT.callbacks().forEach(callback -> callback.register(clientCommands, null));
		join();
	}

	public static void start(Map<String, List<String>> entrypoints) throws Exception {
		Game game = new Game(entrypoints);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
			if (line.isBlank()) {
				continue;
			}
			System.out.println("> " + line.strip());
			class_437 screen = game.client.field_1755;
			try {
				game.act(line.strip().split(" +"), line.strip());
			} catch (RuntimeException e) {
				System.out.println("[error] " + e);
			}
			if (game.client.field_1755 != screen) {
				System.out.println("[screen] " + (game.client.field_1755 == null ? "closed" : game.client.field_1755.method_25440().getString()));
			}
		}
	}

	private static Object create(String name) throws ReflectiveOperationException {
		return Class.forName(name, true, Game.class.getClassLoader()).getConstructor().newInstance();
	}

	private static void say(String line) {
		System.out.println(line);
	}

	private void act(String[] words, String line) {
		switch (words[0]) {
			case "console" -> runOnServer(line.substring("console".length()).strip(), 4, message -> say("[server] " + message.getString()));
			case "player" -> runOnServer(line.substring("player".length()).strip(), 0, message -> serverPlayer.method_7353(message, false));
			case "tick" -> tick(Integer.parseInt(words[1]));
			case "sleep" -> {
				for (class_1937 world : List.of(serverWorld, client.field_1687)) {
					// Rounds up to the start of the next day, as Minecraft does after a night's
					// sleep, so 13000 gives 24000 and 24000 gives 48000; unlike Minecraft, rain
					// and thunder are left as they are.
					world.timeOfDay = (world.timeOfDay + 24_000L) / 24_000L * 24_000L;
				}
			}
			case "weather" -> {
				for (class_1937 world : List.of(serverWorld, client.field_1687)) {
					world.raining = !words[1].equals("clear");
					world.thundering = words[1].equals("thunder");
				}
			}
			case "hold" -> hold(words[1]);
			case "use" -> use();
			case "release" -> client.field_1724.stopUsingItem();
			case "key" -> key(words[1]);
			case "scroll" -> client.field_1729.method_1598(1L, 0.0, Double.parseDouble(words[1]));
			case "rejoin" -> {
				// Minecraft builds a new player entity for each login; this re-adds the same one,
				// so any state kept on it carries over.
				serverWorld.method_18456().remove(serverPlayer);
				join();
			}
			case "modmenu" -> client.method_1507(modMenu.getModConfigScreenFactory().create(client.field_1755));
			case "click" -> {
				if (client.field_1755 != null) {
					client.field_1755.method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
				}
			}
			case "esc" -> {
				if (client.field_1755 != null) {
					client.field_1755.method_25419();
				}
			}
			case "frame" -> frame(words.length > 1 ? words[1] : null);
			default -> {
				if (line.startsWith("/")) {
					chat(line.substring(1));
				} else {
					say("[host] unknown action: " + line);
				}
			}
		}
	}

	private void join() {
		serverWorld.method_18456().add(serverPlayer);
		class_3244 handler = new class_3244(serverPlayer);
		ServerPlayConnectionEvents.JOIN.callbacks().forEach(callback -> callback.onPlayReady(handler, null, null));
		say("[host] player joined " + serverWorld.method_27983().method_29177());
	}

	/** A command typed in chat: the client's commands first; one the client does not know goes to the server. */
	private void chat(String command) {
		try {
			clientCommands.execute(command, message -> client.field_1724.method_7353(message, false));
		} catch (CommandSyntaxException e) {
			if (e.isUnknown()) {
				runOnServer(command, 0, message -> serverPlayer.method_7353(message, false));
			} else {
				client.field_1724.method_7353(class_2561.method_43470(e.getMessage()), false);
			}
		}
	}

	/** The console runs commands at permission level 4; the player is no operator (level 0). */
	private void runOnServer(String command, int permissionLevel, Consumer<class_2561> output) {
		try {
			serverCommands.execute(command, new class_2168(serverWorld, output, permissionLevel));
		} catch (CommandSyntaxException e) {
			output.accept(class_2561.method_43470(e.getMessage()));
		}
	}

	private void tick(int ticks) {
		Map<class_2960, Integer> delivered = new LinkedHashMap<>();
		for (int i = 0; i < ticks; i++) {
			serverWorld.time++;
			serverWorld.timeOfDay++;
			ServerTickEvents.END_WORLD_TICK.callbacks().forEach(callback -> callback.onEndTick(serverWorld));
			for (ServerPlayNetworking.Packet packet; (packet = ServerPlayNetworking.PENDING.poll()) != null; ) {
				ClientPlayNetworking.PlayChannelHandler receiver = ClientPlayNetworking.RECEIVERS.get(packet.id());
				if (receiver != null) {
					// Fabric calls play-channel receivers on the network thread; here they run
					// inline, after the server's tick and before the client's, and work they hand
					// to execute runs at the end of the same tick. Packets sent outside a tick, as
					// on join, wait for the next one.
					receiver.receive(client, null, packet.buf(), null);
					delivered.merge(packet.id(), 1, Integer::sum);
				}
			}
			client.field_1687.time++;
			client.field_1687.timeOfDay++;
			client.field_1724.tick();
			ClientTickEvents.END_CLIENT_TICK.callbacks().forEach(callback -> callback.onEndTick(client));
			client.runTasks();
		}
		delivered.forEach((id, count) -> say("[net] " + count + " packet(s) " + id + " delivered to the client"));
	}

	private void hold(String id) {
		class_1792 item = class_7923.field_41178.method_10223(new class_2960(id));
		if (item == null) {
			say("[host] no item " + id);
			return;
		}
		client.field_1724.method_6122(class_1268.field_5808, new class_1799(item));
		say("[host] main hand: " + id + " (max stack " + item.method_7882() + ")");
	}

	/** A right click: UseItemCallback first, then, if every callback passes, the item's own use. */
	private void use() {
		class_746 player = client.field_1724;
		for (UseItemCallback callback : UseItemCallback.EVENT.callbacks()) {
			// Fabric fires this callback on both the client and the server; here only the client's
			// player and world are passed, and any result other than PASS ends the use, skipping
			// the item's own use.
			if (callback.interact(player, client.field_1687, class_1268.field_5808).method_5467() != class_1269.field_5811) {
				return;
			}
		}
		class_1799 stack = player.method_5998(class_1268.field_5808);
		if (!stack.method_7960()) {
			stack.method_7909().method_7836(client.field_1687, player, class_1268.field_5808);
		}
		if (player.method_6115()) {
			say("[host] using " + class_7923.field_41178.method_10221(player.method_6030().method_7909()));
		}
	}

	/** Presses the key binding on that key; the mod sees the press at the next client tick. */
	private void key(String name) {
		int code = name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : -1;
		for (class_304 binding : KeyBindingHelper.REGISTERED) {
			if (binding.getCode() == code) {
				binding.press();
				return;
			}
		}
		say("[host] no key binding on " + name);
	}

	private void frame(String file) {
		class_286.DRAWN.clear();
		class_4587 matrices = new class_4587();
		WorldRenderContext context = new WorldRenderContext(client.field_1687, matrices, 0.0F);
		WorldRenderEvents.START.callbacks().forEach(callback -> callback.onStart(context));
		Vector3f scale = matrices.method_23760().method_23761().getScale(new Vector3f());
		say(String.format(Locale.ROOT, "[frame] world matrix scale %.2f x %.2f x %.2f", scale.x, scale.y, scale.z));
		WorldRenderEvents.END.callbacks().forEach(callback -> callback.onEnd(context));
		Map<String, Integer> draws = new LinkedHashMap<>();
		int vertices = 0;
		for (class_287.class_7433 draw : class_286.DRAWN) {
			vertices += draw.vertices();
			draws.merge(String.format(Locale.ROOT, "%s %d vertices, size %.1f x %.1f x %.1f",
				draw.mode(), draw.vertices(), draw.sizeX(), draw.sizeY(), draw.sizeZ()), 1, Integer::sum);
		}
		say("[frame] sky: " + class_286.DRAWN.size() + " draws, " + vertices + " vertices");
		draws.forEach((draw, count) -> say("[frame]   " + count + " x " + draw));

		class_332 graphics = new class_332();
		HudRenderCallback.EVENT.callbacks().forEach(callback -> callback.onHudRender(graphics, 0.0F));
		if (client.field_1755 != null) {
			client.field_1755.method_25394(graphics, 0, 0, 0.0F);
		}
		for (class_332.Drawn drawn : graphics.drawn) {
			if (drawn.text() != null) {
				say("[frame] text " + drawn.x1() + "," + drawn.y1() + ": " + drawn.text());
			}
		}
		if (file != null) {
			save(graphics, file);
		}
	}

	/** Saves the frame's fills and texts over a sky-blue background. */
	private void save(class_332 graphics, String file) {
		BufferedImage image = new BufferedImage(client.method_22683().method_4486(), client.method_22683().method_4502(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x78A7FF));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
		for (class_332.Drawn drawn : graphics.drawn) {
			g.setColor(new Color(drawn.color(), true));
			if (drawn.text() == null) {
				g.fillRect(drawn.x1(), drawn.y1(), drawn.x2() - drawn.x1(), drawn.y2() - drawn.y1());
			} else {
				g.drawString(drawn.text(), drawn.x1(), drawn.y1() + 8);
			}
		}
		try {
			ImageIO.write(image, "png", new File(file));
			say("[frame] saved " + file);
		} catch (java.io.IOException e) {
			say("[error] " + e);
		}
	}
}
