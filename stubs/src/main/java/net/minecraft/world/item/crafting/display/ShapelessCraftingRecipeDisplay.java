/* Stand-in for Minecraft's ShapelessCraftingRecipeDisplay: ingredients in any place. */
package net.minecraft.world.item.crafting.display;

import java.util.List;

public record ShapelessCraftingRecipeDisplay(List<SlotDisplay> ingredients, SlotDisplay result,
		SlotDisplay craftingStation) implements RecipeDisplay {
	public List<SlotDisplay> parts() { return RecipeDisplay.parts(ingredients, result, craftingStation); }
}
