/* Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's side of a player's connection. */
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	private final ServerPlayer player;
	/** The payload type of every packet sent on this connection, in order. */
	public final List<Identifier> sent = new ArrayList<>();

	public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

	public ServerPlayer getPlayer() { return player; }
}
