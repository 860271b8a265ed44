/* Stand-in for Fabric's ServerLifecycleEvents: here only the end of a data-pack reload. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ServerLifecycleEvents {
	public static final Event<EndDataPackReload> END_DATA_PACK_RELOAD = new Event<>();

	private ServerLifecycleEvents() {}

	public interface EndDataPackReload {
		void endDataPackReload(MinecraftServer server, ResourceManager resources, boolean success);
	}
}
