/*
 * Checks the client recipe model. Recipes.convert turns vanilla displays into Recipes.Recipe
 * values. Recipes.accept collects the server's chunks. Craft counts what a bag lacks, and Where
 * words how to get an item. Each test first joins a singleplayer world.
 */
package com.beldalio.cosyguide.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldalio.cosyguide.RecipeChunk;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Display conversion, the server's chunks, and what Craft and Where make of the recipes. */
class RecipesTest {
	static final Minecraft mc = Minecraft.getInstance();

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("fabric.configDir", Files.createTempDirectory("cosyguide").toString());
		mc.start();
	}

	@BeforeEach
	void join() {
		mc.join("singleplayer");
	}

	static Recipes.Recipe first(Item item) {
		// Throws when the item has no recipe, since get(0) is taken on the list.
		return Recipes.makes(item).get(0);
	}

	static List<String> where(Item item) {
		return Where.lines(item).stream().map(Component::getString).toList();
	}

	static List<Item> items(List<ItemStack> stacks) {
		return stacks.stream().map(ItemStack::getItem).toList();
	}

	@Test
	void displaysBecomeRecipesOfEachKindSortedWithTheirStations() {
		Recipes.Recipe stick = first(Items.STICK);
		// A slot keeps every accepted alternative, here both plank types.
		assertEquals(List.of(Items.OAK_PLANKS, Items.BIRCH_PLANKS), items(stick.slots().get(0)));
		assertFalse(stick.needsTable());
		assertTrue(first(Items.CHEST).needsTable());
		Recipes.Recipe wool = first(Items.RED_WOOL);
		// A shapeless recipe still gets a size: red wool is laid out 2 wide and 1 high.
		assertEquals(List.of(Recipes.Kind.SHAPELESS, 2, 1), List.of(wool.kind(), wool.width(), wool.height()));
		// Stone Bricks lists its crafting recipe before its stonecutting one.
		assertEquals(List.of(Recipes.Kind.CRAFT, Recipes.Kind.STONECUT),
				Recipes.makes(Items.STONE_BRICKS).stream().map(Recipes.Recipe::kind).toList());
		Recipes.Recipe smith = first(Items.NETHERITE_PICKAXE);
		// Smithing slots come in the order template, base, addition.
		assertEquals(List.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, Items.DIAMOND_PICKAXE, Items.NETHERITE_INGOT),
				smith.slots().stream().map(s -> s.get(0).getItem()).toList());
		assertEquals(Items.FURNACE, first(Items.GLASS).station().getItem());

		var noStation = new ShapelessCraftingRecipeDisplay(List.of(new SlotDisplay.ItemSlotDisplay(Items.COAL)),
				new SlotDisplay.ItemSlotDisplay(Items.TORCH), new SlotDisplay.Empty());
		// An empty station falls back to the crafting table, and a null second argument is
		// accepted.
		assertEquals(Items.CRAFTING_TABLE, Recipes.convert(noStation, null).station().getItem());
		var noResult = new ShapelessCraftingRecipeDisplay(List.of(), new SlotDisplay.Empty(), new SlotDisplay.Empty());
		// A display with no result converts to null, which callers must skip.
		assertNull(Recipes.convert(noResult, null));
	}

	@Test
	void serverChunksAreUsedOnceAllHaveArrivedAndDuplicatesCollapse() {
		mc.join("vanilla");
		assertEquals("Found in the world, or its recipe is not known yet", where(Items.APPLE).get(0));
		RecipeDisplay bread = new ShapelessCraftingRecipeDisplay(List.of(new SlotDisplay.ItemSlotDisplay(Items.WHEAT)),
				new SlotDisplay.ItemSlotDisplay(Items.BREAD), new SlotDisplay.Empty());
		Recipes.accept(new RecipeChunk(0, 2, List.of(bread)));
		// Chunk 0 of 2 on its own keeps the recipe-book source; the server's set is used only once
		// chunk 1 completes it.
		assertEquals(Recipes.Source.RECIPE_BOOK_ONLY, Recipes.source());
		Recipes.accept(new RecipeChunk(1, 2, List.of(bread)));
		assertEquals(Recipes.Source.ALL_FROM_SERVER, Recipes.source());
		// The same bread display sent twice collapses to one recipe in all().
		assertEquals(1, Recipes.all().size());
	}

	@Test
	void craftCountsSlotsGreedilyAndGroupsNeeds() {
		Map<Item, Integer> have = Map.of(Items.OAK_PLANKS, 1, Items.BIRCH_PLANKS, 1);
		// Stick takes 2 planks; one oak and one birch cover both slots, so 0 are missing.
		assertEquals(0, Craft.missing(first(Items.STICK), have));
		// Chest takes 8 planks; the 2 in hand leave 6 missing.
		assertEquals(6, Craft.missing(first(Items.CHEST), have));

		Map<Item, Integer> bag = Map.of(Items.OAK_PLANKS, 3, Items.BIRCH_PLANKS, 4);
		List<Craft.Need> needs = Craft.needs(first(Items.CHEST), bag);
		assertEquals(1, needs.size());
		// The chest's eight plank slots group into one Need: 8 needed, and 3 + 4 = 7 held.
		assertEquals(List.of(8, 7), List.of(needs.get(0).need(), needs.get(0).have()));
		assertFalse(needs.get(0).done());
		// Here shown gives Birch Planks, from a bag holding 4 birch against 3 oak.
		assertEquals(Items.BIRCH_PLANKS, needs.get(0).shown(bag).getItem());

		// Iron ingot maps to a smelting recipe, and the netherite pickaxe maps to none.
		assertEquals(Recipes.Kind.SMELT, Craft.recipeFor(List.of(new ItemStack(Items.IRON_INGOT))).kind());
		assertNull(Craft.recipeFor(List.of(new ItemStack(Items.NETHERITE_PICKAXE))));
	}

	@Test
	void whereGivesTheHintThenTheFirstRecipeOfEachKind() {
		assertEquals(List.of("Chop oak trees"), where(Items.OAK_LOG));
		assertEquals(List.of("Craft it in your bag from Oak Log"), where(Items.OAK_PLANKS));
		// Counts above one are written out; a single ingredient, as with Oak Log, is named alone.
		assertEquals(List.of("Craft it on a table from 3 White Wool and 3 Oak Planks"), where(Items.WHITE_BED));
		// Stone Bricks fit the bag's grid, so they read as bag crafting.
		assertEquals(List.of("Craft it in your bag from 4 Stone"), where(Items.STONE_BRICKS));
		assertEquals(List.of("Cook Raw Iron in a Furnace"), where(Items.IRON_INGOT));
		assertEquals(List.of("Upgrade it from Netherite Upgrade, Diamond Pickaxe and Netherite Ingot on a smithing table"),
				where(Items.NETHERITE_PICKAXE));
		assertEquals(List.of("Found in the world"), where(Items.APPLE));
	}
}
