/* Stand-in for Minecraft's ShapedCraftingRecipeDisplay: a grid of width by height slots. */
package net.minecraft.world.item.crafting.display;

import java.util.ArrayList;
import java.util.List;

public record ShapedCraftingRecipeDisplay(int width, int height, List<SlotDisplay> ingredients, SlotDisplay result,
		SlotDisplay craftingStation) implements RecipeDisplay {
	public List<SlotDisplay> parts() {
		List<SlotDisplay> p = new ArrayList<>(ingredients);
		p.add(result);
		p.add(craftingStation);
		return p;
	}
}
