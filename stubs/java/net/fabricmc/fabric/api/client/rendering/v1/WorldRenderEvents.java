// Stand-in for Fabric API's WorldRenderEvents: START and END of the world render.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	public static final Event<Start> START = new Event<>();
	public static final Event<End> END = new Event<>();

	private WorldRenderEvents() {
	}

	public interface Start {
		void onStart(WorldRenderContext context);
	}

	public interface End {
		void onEnd(WorldRenderContext context);
	}
}
