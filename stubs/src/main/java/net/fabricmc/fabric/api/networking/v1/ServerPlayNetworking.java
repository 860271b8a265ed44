/*
 * Stand-in for Fabric's ServerPlayNetworking: a payload is encoded with its registered codec into a
 * netty buffer and handed, as bytes, to the player's client.
 */
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {}

	/** True when the type is registered and the player's client listens for it. */
	public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
		return PayloadTypeRegistry.clientboundPlay().codec(type.id()) != null && ClientPlayNetworking.listens(type.id());
	}

	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec =
				PayloadTypeRegistry.clientboundPlay().codec(payload.type().id());
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
		codec.encode(buf, payload);
		player.connection.sent.add(payload.type().id());
		ClientPlayNetworking.receive(payload.type().id(), buf);
	}
}
