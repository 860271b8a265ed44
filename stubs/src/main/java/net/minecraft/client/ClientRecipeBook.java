/* Stand-in for Minecraft's ClientRecipeBook: the recipes the player has unlocked, in collections. */
package net.minecraft.client;

import java.util.List;

import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

public record ClientRecipeBook(List<Collection> getCollections) {
	public record Collection(List<RecipeDisplayEntry> getRecipes) {}
}
