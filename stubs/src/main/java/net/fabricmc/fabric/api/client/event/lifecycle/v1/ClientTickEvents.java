/* Stand-in for Fabric's ClientTickEvents: called by the host at the end of each client tick. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
	public static final Event<EndTick> END_CLIENT_TICK = new Event<>();

	private ClientTickEvents() {}

	public interface EndTick {
		void onEndTick(Minecraft client);
	}
}
