/* Stand-in for Minecraft's StonecutterRecipeDisplay: one input cut on a stonecutter. */
package net.minecraft.world.item.crafting.display;

import java.util.List;

public record StonecutterRecipeDisplay(SlotDisplay input, SlotDisplay result, SlotDisplay craftingStation)
		implements RecipeDisplay {
	public List<SlotDisplay> parts() { return List.of(input, result, craftingStation); }
}
