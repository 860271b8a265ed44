/* Stand-in for Fabric's ClientPlayNetworking: decodes received bytes with the payload's codec for its receiver. */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
	private static final Map<Identifier, PlayPayloadHandler<CustomPacketPayload>> RECEIVERS = new HashMap<>();

	private ClientPlayNetworking() {}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), (PlayPayloadHandler<CustomPacketPayload>) handler) == null;
	}

	public static boolean listens(Identifier id) { return RECEIVERS.containsKey(id); }

	public static void receive(Identifier id, RegistryFriendlyByteBuf buf) {
		CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().<CustomPacketPayload>codec(id).decode(buf);
		RECEIVERS.get(id).receive(payload, Minecraft::getInstance);
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	/**
	 * Carries only client(); Fabric's Context also gives the player and a response sender.
	 */
	public interface Context {
		Minecraft client();
	}
}
