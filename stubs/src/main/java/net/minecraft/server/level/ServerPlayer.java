/* Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection. */
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ServerPlayer {
	private final String name;
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

	public ServerPlayer(String name) { this.name = name; }

	public String nameAndId() { return name; }
}
