// Stand-in for Fabric API's ServerPlayConnectionEvents: JOIN, when a player's connection is ready.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;

public final class ServerPlayConnectionEvents {
	public static final Event<Join> JOIN = new Event<>();

	private ServerPlayConnectionEvents() {
	}

	public interface Join {
		void onPlayReady(class_3244 handler, Object sender, Object server);
	}
}
