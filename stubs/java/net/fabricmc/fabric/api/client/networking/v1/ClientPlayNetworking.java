// Stand-in for Fabric API's ClientPlayNetworking: the client's packet receivers by id.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ClientPlayNetworking {
	public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() {
	}

	/**
	 * Accepts a null id or handler, unlike Fabric API, which throws.
	 */
	public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	public interface PlayChannelHandler {
		void receive(class_310 client, Object handler, class_2540 buf, Object responseSender);
	}
}
