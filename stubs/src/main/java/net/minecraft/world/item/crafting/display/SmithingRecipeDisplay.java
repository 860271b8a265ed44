/* Stand-in for Minecraft's SmithingRecipeDisplay: template, base and addition on a smithing table. */
package net.minecraft.world.item.crafting.display;

import java.util.List;

public record SmithingRecipeDisplay(SlotDisplay template, SlotDisplay base, SlotDisplay addition, SlotDisplay result,
		SlotDisplay craftingStation) implements RecipeDisplay {
	public List<SlotDisplay> parts() { return List.of(template, base, addition, result, craftingStation); }
}
