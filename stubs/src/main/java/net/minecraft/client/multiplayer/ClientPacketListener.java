/* Stand-in for Minecraft's ClientPacketListener: the client's side of a connection. */
package net.minecraft.client.multiplayer;

public class ClientPacketListener {}
