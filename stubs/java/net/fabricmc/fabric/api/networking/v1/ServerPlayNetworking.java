// Stand-in for Fabric API's ServerPlayNetworking: a packet sent to a player waits, in process as on an integrated
// server, until the host delivers it to the client receiver registered for its id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ServerPlayNetworking {
	public record Packet(class_2960 id, class_2540 buf) {
	}

	public static final Queue<Packet> PENDING = new ArrayDeque<>();

	private ServerPlayNetworking() {
	}

	public static void send(class_3222 player, class_2960 id, class_2540 buf) {
		PENDING.add(new Packet(id, buf));
	}
}
