/* Stand-in for Minecraft's RecipeDisplay: how a recipe shows, one record per kind. */
package net.minecraft.world.item.crafting.display;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.ItemStack;

/**
 * Minecraft's codec for this dispatches on a registered display type. This stub writes a kind
 * byte, then a width and height that are 0 except for shaped grids, then parts() in order, and
 * reads any kind byte above 3 as smithing.
 */
public sealed interface RecipeDisplay permits ShapedCraftingRecipeDisplay, ShapelessCraftingRecipeDisplay,
		FurnaceRecipeDisplay, StonecutterRecipeDisplay, SmithingRecipeDisplay {
	SlotDisplay result();

	SlotDisplay craftingStation();

	/** Every slot display, result and station last; the order the codec writes them in. */
	List<SlotDisplay> parts();

	/** The ingredients followed by the result and the station. */
	static List<SlotDisplay> parts(List<SlotDisplay> ingredients, SlotDisplay result, SlotDisplay station) {
		List<SlotDisplay> p = new ArrayList<>(ingredients);
		p.add(result);
		p.add(station);
		return p;
	}

	/** Enabled when every item that the result names is enabled. */
	default boolean isEnabled(FeatureFlagSet features) {
		for (ItemStack s : result().resolveForStacks(ContextMap.EMPTY)) {
			if (!s.getItem().requiredFeatures().isSubsetOf(features)) return false;
		}
		return true;
	}

	StreamCodec<RegistryFriendlyByteBuf, RecipeDisplay> STREAM_CODEC = new StreamCodec<>() {
		@Override
		public RecipeDisplay decode(RegistryFriendlyByteBuf buf) {
			int kind = buf.readByte(), w = buf.readVarInt(), h = buf.readVarInt(), n = buf.readVarInt();
			List<SlotDisplay> p = new ArrayList<>();
			for (int i = 0; i < n; i++) p.add(SlotDisplay.STREAM_CODEC.decode(buf));
			SlotDisplay result = p.get(n - 2), station = p.get(n - 1);
			return switch (kind) {
				case 0 -> new ShapedCraftingRecipeDisplay(w, h, p.subList(0, n - 2), result, station);
				case 1 -> new ShapelessCraftingRecipeDisplay(p.subList(0, n - 2), result, station);
				case 2 -> new FurnaceRecipeDisplay(p.get(0), result, station);
				case 3 -> new StonecutterRecipeDisplay(p.get(0), result, station);
				default -> new SmithingRecipeDisplay(p.get(0), p.get(1), p.get(2), result, station);
			};
		}

		@Override
		public void encode(RegistryFriendlyByteBuf buf, RecipeDisplay d) {
			buf.writeByte(switch (d) {
				case ShapedCraftingRecipeDisplay s -> 0;
				case ShapelessCraftingRecipeDisplay s -> 1;
				case FurnaceRecipeDisplay f -> 2;
				case StonecutterRecipeDisplay s -> 3;
				case SmithingRecipeDisplay s -> 4;
			});
			buf.writeVarInt(d instanceof ShapedCraftingRecipeDisplay s ? s.width() : 0);
			buf.writeVarInt(d instanceof ShapedCraftingRecipeDisplay s ? s.height() : 0);
			buf.writeVarInt(d.parts().size());
			for (SlotDisplay s : d.parts()) SlotDisplay.STREAM_CODEC.encode(buf, s);
		}
	};
}
