/*
 * Network payload carrying one slice of the recipe displays, along with its index and the total
 * number of slices in the set.
 */
package com.beldalio.cosyguide;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.crafting.display.RecipeDisplay;

public record RecipeChunk(int index, int total, List<RecipeDisplay> displays) implements CustomPacketPayload {
	public static final Type<RecipeChunk> TYPE = new Type<>(CosyGuide.id("recipes"));
	/**
	 * Encodes index and total as var-ints, then the display list through the display stream codec
	 * with a size cap of CHUNK entries.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, RecipeChunk> CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, RecipeChunk::index,
			ByteBufCodecs.VAR_INT, RecipeChunk::total,
			RecipeDisplay.STREAM_CODEC.apply(ByteBufCodecs.<RecipeDisplay>collection(ArrayList::new, CosyGuide.CHUNK)), RecipeChunk::displays,
			RecipeChunk::new);

	@Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
