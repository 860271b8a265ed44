/* Stand-in for Minecraft's LocalPlayer: the client's player, with a bag and a recipe book. */
package net.minecraft.client.player;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.world.entity.player.Inventory;

public class LocalPlayer {
	private final Inventory inventory = new Inventory();
	private final ClientRecipeBook recipeBook;

	public LocalPlayer(ClientRecipeBook recipeBook) { this.recipeBook = recipeBook; }

	public Inventory getInventory() { return inventory; }

	public ClientRecipeBook getRecipeBook() { return recipeBook; }
}
