/* Stand-in for Minecraft's ShapedCraftingRecipeDisplay: a grid of width by height slots. */
package net.minecraft.world.item.crafting.display;

import java.util.List;

public record ShapedCraftingRecipeDisplay(int width, int height, List<SlotDisplay> ingredients, SlotDisplay result,
		SlotDisplay craftingStation) implements RecipeDisplay {
	public List<SlotDisplay> parts() { return RecipeDisplay.parts(ingredients, result, craftingStation); }
}
