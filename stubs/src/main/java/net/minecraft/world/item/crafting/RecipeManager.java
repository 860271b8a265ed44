/* Stand-in for Minecraft's RecipeManager: a small vanilla-like set of recipes of every display kind. */
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.display.FurnaceRecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SmithingRecipeDisplay;
import net.minecraft.world.item.crafting.display.StonecutterRecipeDisplay;

/**
 * Unlike Minecraft's RecipeManager, which reads recipes from data packs when resources reload,
 * this stub fills a fixed list in its constructor. It holds shaped and shapeless crafting-table
 * grids, furnace smelting, one stonecutter recipe and one smithing recipe, each under a
 * minecraft-namespace id.
 */
public class RecipeManager {
	private final List<RecipeHolder<?>> recipes = new ArrayList<>();

	public RecipeManager() {
		var planks = new SlotDisplay.TagSlotDisplay(ItemTags.PLANKS);
		var stick = item(Items.STICK);
		var none = new SlotDisplay.Empty();
		shapeless("oak_planks", out(Items.OAK_PLANKS, 4), item(Items.OAK_LOG));
		shapeless("birch_planks", out(Items.BIRCH_PLANKS, 4), item(Items.BIRCH_LOG));
		shaped("stick", out(Items.STICK, 4), 1, 2, planks, planks);
		shaped("crafting_table", out(Items.CRAFTING_TABLE, 1), 2, 2, planks, planks, planks, planks);
		shaped("chest", out(Items.CHEST, 1), 3, 3, planks, planks, planks, planks, none, planks, planks, planks, planks);
		pickaxe("wooden_pickaxe", Items.WOODEN_PICKAXE, planks, stick, none);
		pickaxe("stone_pickaxe", Items.STONE_PICKAXE, item(Items.COBBLESTONE), stick, none);
		pickaxe("iron_pickaxe", Items.IRON_PICKAXE, item(Items.IRON_INGOT), stick, none);
		pickaxe("diamond_pickaxe", Items.DIAMOND_PICKAXE, item(Items.DIAMOND), stick, none);
		var cobble = item(Items.COBBLESTONE);
		shaped("furnace", out(Items.FURNACE, 1), 3, 3, cobble, cobble, cobble, cobble, none, cobble, cobble, cobble, cobble);
		shaped("torch", out(Items.TORCH, 4), 1, 2, item(Items.COAL), stick);
		var string = item(Items.STRING);
		shaped("white_wool", out(Items.WHITE_WOOL, 1), 2, 2, string, string, string, string);
		shapeless("red_dye", out(Items.RED_DYE, 1), item(Items.POPPY));
		shapeless("red_wool", out(Items.RED_WOOL, 1), item(Items.RED_DYE), item(Items.WHITE_WOOL));
		var wool = item(Items.WHITE_WOOL);
		shaped("white_bed", out(Items.WHITE_BED, 1), 3, 2, wool, wool, wool, planks, planks, planks);
		var oak = item(Items.OAK_PLANKS);
		shaped("oak_door", out(Items.OAK_DOOR, 3), 2, 3, oak, oak, oak, oak, oak, oak);
		shaped("oak_boat", out(Items.OAK_BOAT, 1), 3, 2, oak, none, oak, oak, oak, oak);
		shaped("oak_stairs", out(Items.OAK_STAIRS, 4), 3, 3, oak, none, none, oak, oak, none, oak, oak, oak);
		var wheat = item(Items.WHEAT);
		shaped("bread", out(Items.BREAD, 1), 3, 1, wheat, wheat, wheat);
		var stone = item(Items.STONE);
		shaped("stone_bricks", out(Items.STONE_BRICKS, 4), 2, 2, stone, stone, stone, stone);
		shaped("bundle", out(Items.BUNDLE, 1), 1, 2, string, item(Items.WHITE_WOOL));
		smelt("iron_ingot_from_raw_iron", Items.RAW_IRON, Items.IRON_INGOT);
		smelt("iron_ingot_from_iron_ore", Items.IRON_ORE, Items.IRON_INGOT);
		smelt("glass", Items.SAND, Items.GLASS);
		smelt("stone", Items.COBBLESTONE, Items.STONE);
		smelt("cooked_beef", Items.BEEF, Items.COOKED_BEEF);
		add("stone_bricks_from_stonecutting", new StonecutterRecipeDisplay(stone, out(Items.STONE_BRICKS, 1), item(Items.STONECUTTER)));
		add("netherite_pickaxe_smithing", new SmithingRecipeDisplay(item(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
				item(Items.DIAMOND_PICKAXE), item(Items.NETHERITE_INGOT), out(Items.NETHERITE_PICKAXE, 1), item(Items.SMITHING_TABLE)));
	}

	public List<RecipeHolder<?>> getRecipes() { return recipes; }

	private static SlotDisplay item(Item i) { return new SlotDisplay.ItemSlotDisplay(i); }

	private static SlotDisplay out(Item i, int count) { return new SlotDisplay.ItemSlotDisplay(i, count); }

	private void add(String name, RecipeDisplay d) {
		Recipe<Object> r = () -> List.of(d);
		recipes.add(new RecipeHolder<>(Identifier.fromNamespaceAndPath("minecraft", name), r));
	}

	private void shaped(String name, SlotDisplay result, int w, int h, SlotDisplay... in) {
		add(name, new ShapedCraftingRecipeDisplay(w, h, List.of(in), result, item(Items.CRAFTING_TABLE)));
	}

	private void shapeless(String name, SlotDisplay result, SlotDisplay... in) {
		add(name, new ShapelessCraftingRecipeDisplay(List.of(in), result, item(Items.CRAFTING_TABLE)));
	}

	private void pickaxe(String name, Item result, SlotDisplay head, SlotDisplay stick, SlotDisplay none) {
		shaped(name, out(result, 1), 3, 3, head, head, head, none, stick, none, none, stick, none);
	}

	private void smelt(String name, Item in, Item result) {
		add(name, new FurnaceRecipeDisplay(item(in), out(result, 1), item(Items.FURNACE)));
	}
}
