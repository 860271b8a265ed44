/* Stand-in for Minecraft's RecipeDisplayEntry: one recipe the client's recipe book knows. */
package net.minecraft.world.item.crafting.display;

public record RecipeDisplayEntry(RecipeDisplay display) {}
