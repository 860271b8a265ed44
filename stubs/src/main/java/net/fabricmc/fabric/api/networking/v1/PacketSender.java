/* Stand-in for Fabric's PacketSender: handed to connection events; the mod does not call it. */
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {}
