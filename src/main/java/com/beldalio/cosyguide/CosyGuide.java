/*
 * Server side of the mod: it collects every enabled recipe display from the server's recipe
 * manager, splits them into numbered RecipeChunk packets and sends the whole set to a player.
 * Sending happens when a player joins, and to everyone online after a successful data pack reload,
 * so each client gets a fresh list each time. The clientbound payload type is registered before
 * any handler can send it.
 */
package com.beldalio.cosyguide;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.display.RecipeDisplay;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CosyGuide implements ModInitializer {
	public static final String MOD_ID = "cosyguide";
	public static final Logger LOG = LoggerFactory.getLogger("Cosy Guide");
	/**
	 * Maximum displays per packet; RecipeChunk's codec caps its decoded list at the same size.
	 */
	public static final int CHUNK = 256;

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		PayloadTypeRegistry.clientboundPlay().register(RecipeChunk.TYPE, RecipeChunk.CODEC);
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> send(server, handler.getPlayer()));
		ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, ok) -> {
			if (ok) for (ServerPlayer p : server.getPlayerList().getPlayers()) send(server, p);
		});
	}

	public static List<RecipeDisplay> allDisplays(MinecraftServer server) {
		List<RecipeDisplay> out = new ArrayList<>();
		for (RecipeHolder<?> h : server.getRecipeManager().getRecipes()) {
			// A recipe whose display() or feature check throws a RuntimeException is skipped, so
			// one bad recipe does not stop the rest of the list.
			try {
				for (RecipeDisplay d : h.value().display()) {
					if (d.isEnabled(server.getWorldData().enabledFeatures())) out.add(d);
				}
			} catch (RuntimeException ignored) {
			}
		}
		return out;
	}

	// Splits all displays into packets of at most CHUNK entries; always at least one packet.
	public static List<RecipeChunk> chunks(MinecraftServer server) {
		List<RecipeDisplay> all = allDisplays(server);
		// Ceiling division: 600 displays give (600 + 255) / 256 = 3 packets holding 256, 256 and
		// 88; with no displays the result is one empty packet.
		int total = Math.max(1, (all.size() + CHUNK - 1) / CHUNK);
		List<RecipeChunk> out = new ArrayList<>();
		for (int i = 0; i < total; i++) {
			out.add(new RecipeChunk(i, total,
					new ArrayList<>(all.subList(i * CHUNK, Math.min(all.size(), (i + 1) * CHUNK)))));
		}
		return out;
	}

	// The single-player host shares the server's recipes, so it is not sent any.
	private static void send(MinecraftServer server, ServerPlayer player) {
		if (ServerPlayNetworking.canSend(player, RecipeChunk.TYPE) && !server.isSingleplayerOwner(player.nameAndId())) {
			for (RecipeChunk c : chunks(server)) ServerPlayNetworking.send(player, c);
		}
	}
}
