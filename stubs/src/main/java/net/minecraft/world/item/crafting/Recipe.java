/* Stand-in for Minecraft's Recipe: here only what it displays as. */
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.crafting.display.RecipeDisplay;

public interface Recipe<T> {
	List<RecipeDisplay> display();
}
