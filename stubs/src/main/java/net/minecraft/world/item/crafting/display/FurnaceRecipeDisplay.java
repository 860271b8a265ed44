/* Stand-in for Minecraft's FurnaceRecipeDisplay: one ingredient cooked in a furnace-like station. */
package net.minecraft.world.item.crafting.display;

import java.util.List;

public record FurnaceRecipeDisplay(SlotDisplay ingredient, SlotDisplay result, SlotDisplay craftingStation)
		implements RecipeDisplay {
	public List<SlotDisplay> parts() { return List.of(ingredient, result, craftingStation); }
}
