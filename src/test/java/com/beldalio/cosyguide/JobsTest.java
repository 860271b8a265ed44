/*
 * Runs the mod end to end through the host client. Each test joins a world by name, then presses
 * keys, ticks and clicks on labels found in a newly drawn frame. It then checks the labels of the
 * next frame or the saved cosyguide.json. One client and one temporary config folder serve every
 * test, each test leaves its world afterwards, and NoJeiTest reuses these static helpers.
 */
package com.beldalio.cosyguide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldalio.cosyguide.client.GuideScreen;
import com.beldalio.cosyguide.client.Recipes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs, played through the stand-in host with the mod loaded from its fabric.mod.json. */
class JobsTest {
	static Minecraft mc;
	static Path config;

	@BeforeAll
	static void start() throws Exception {
		config = Files.createTempDirectory("cosyguide");
		// The tests read cosyguide.json back from this folder, so the property is set before
		// mc.start().
		System.setProperty("fabric.configDir", config.toString());
		mc = Minecraft.getInstance();
		mc.start();
	}

	@AfterEach
	void leave() {
		mc.leave();
	}

	static List<Drawn> frame() {
		return mc.frame(0, 0);
	}

	static boolean drawn(String what) {
		return frame().stream().anyMatch(d -> d.what().equals(what));
	}

	/** Clicks just inside the first thing drawn as what. */
	static void click(String what) {
		Drawn d = frame().stream().filter(x -> x.what().equals(what)).findFirst().orElseThrow(() -> new AssertionError(what + " not drawn"));
		mc.click(d.x() + 1, d.y() + 1);
	}

	static GuideScreen openGuide() {
		// After key 71, one tick runs before the screen is checked; assertInstanceOf fails on any
		// other screen and returns this one as a GuideScreen.
		mc.key(71);
		mc.tick();
		return assertInstanceOf(GuideScreen.class, mc.gui.screen());
	}

	@Test
	void serverSendsChunksToJoiningPlayersAndAfterReloadButNotToTheOwner() {
		mc.join("server");
		var sent = mc.server().getPlayerList().getPlayers().get(0).connection.sent;
		// Joining a server sends exactly one recipes payload, so this world's displays fit in one
		// chunk.
		assertEquals(List.of(CosyGuide.id("recipes")), sent);
		mc.server().reloadResources();
		// A reload sends the recipes again over the same connection, and in singleplayer the
		// player's connection receives nothing.
		assertEquals(2, sent.size());
		mc.join("singleplayer");
		assertTrue(mc.server().getPlayerList().getPlayers().get(0).connection.sent.isEmpty());
	}

	@Test
	void recipeSourceFollowsTheWorld() {
		mc.join("singleplayer");
		assertEquals(Recipes.Source.ALL_SINGLE_PLAYER, Recipes.source());
		mc.join("server");
		assertEquals(Recipes.Source.ALL_FROM_SERVER, Recipes.source());
		// Against a modded server, recipes beyond the recipe book are known; on the vanilla server
		// the door's recipe is missing and the guide says that some are hidden.
		assertFalse(Recipes.makes(Items.OAK_DOOR).isEmpty());
		mc.join("vanilla");
		assertEquals(Recipes.Source.RECIPE_BOOK_ONLY, Recipes.source());
		assertTrue(Recipes.makes(Items.OAK_DOOR).isEmpty());
		openGuide();
		assertTrue(drawn("Some recipes hidden"));
	}

	@Test
	void openKeyOpensTheGuideAndClosesItOffTheSearchBox() {
		mc.join("singleplayer");
		openGuide();
		// Switching to the Make tab takes focus off the search box, so key 71 closes the guide
		// instead of being typed.
		click("Make");
		mc.key(71);
		assertNull(mc.gui.screen());
	}

	@Test
	void bookButtonOnTheInventoryOpensTheGuideAndClosingReturns() {
		mc.join("singleplayer");
		mc.key(69);
		var inv = mc.gui.screen();
		Drawn book = frame().stream().filter(d -> d.what().equals("minecraft:book")).findFirst().orElseThrow();
		mc.click(book.x(), book.y());
		assertInstanceOf(GuideScreen.class, mc.gui.screen());
		mc.key(256);
		assertEquals(inv, mc.gui.screen());
	}

	@Test
	void searchOpenPinAndSeeThePinOnTheHudThenHandToJei() {
		mc.join("singleplayer");
		// Two planks in the bag make the HUD later read 2/6 against the door's six.
		mc.player.getInventory().add(new ItemStack(Items.OAK_PLANKS, 2));
		openGuide();
		mc.type("door");
		assertTrue(drawn("1 found"));
		click("minecraft:oak_door");
		assertTrue(drawn("Craft it on a table from 6 Oak Planks"));
		click("Pin");
		click("Show in JEI");
		// JEI receives an OUTPUT focus on a stack of one oak door.
		assertEquals(List.of("OUTPUT 1 minecraft:oak_door"), mc.jei.shown);
		// The pin does not show on the HUD while the guide is open; after closing, five ticks pass
		// before it must be drawn.
		assertFalse(drawn("Make 3 Oak Door"));
		mc.key(256);
		for (int i = 0; i < 5; i++) mc.tick();
		assertTrue(drawn("Make 3 Oak Door"));
		assertTrue(drawn("2/6 Oak Planks"));
		// 6 - 2 = 4 planks are still needed, and one Oak Log gives them.
		assertTrue(drawn("for 4: 1 Oak Log"));
		// Key 290 hides the pinned line, and a second press brings it back.
		mc.key(290);
		assertFalse(drawn("Make 3 Oak Door"));
		mc.key(290);
		openGuide();
		click("Unpin all");
		mc.key(256);
		assertFalse(drawn("Make 3 Oak Door"));
	}

	@Test
	void starterGoalIsTickedOffAndSaved() throws Exception {
		mc.join("singleplayer");
		mc.player.getInventory().add(new ItemStack(Items.OAK_LOG, 4));
		for (int i = 0; i < 20; i++) mc.tick();
		// Four oak logs meet the first step, index 0, and within 20 ticks the pretty-printed file
		// lists it.
		assertTrue(Files.readString(config.resolve("cosyguide.json")).contains("\"stepsDone\": [\n    0"));
	}

	@Test
	void makeTabListsWhatTheBagCanMakeAndWhatIsOneShort() {
		mc.join("singleplayer");
		mc.player.getInventory().add(new ItemStack(Items.OAK_LOG, 1));
		mc.player.getInventory().add(new ItemStack(Items.OAK_PLANKS, 3));
		openGuide();
		click("Make");
		// The bag holds 1 log and 3 planks; two things are ready to make, one is a single item
		// short, and the crafting table is drawn among them.
		assertTrue(drawn("Ready to make (2)"));
		assertTrue(drawn("One thing short (1)"));
		assertTrue(drawn("minecraft:crafting_table"));
	}

	@Test
	void howtoStepsShowTheMetGoalAndStepOn() {
		mc.join("singleplayer");
		mc.player.getInventory().add(new ItemStack(Items.BIRCH_LOG, 4));
		for (int i = 0; i < 20; i++) mc.tick();
		openGuide();
		click("How to");
		assertTrue(drawn("Done: Have 4 logs"));
		click("Next >");
		assertTrue(drawn("Step 2 of 5: Make a crafting table"));
	}

	@Test
	void footerChipsSwitchTipsAndHudPins() throws Exception {
		mc.join("singleplayer");
		openGuide();
		click("Tips: on");
		assertTrue(drawn("Tips: off"));
		// Each chip is clicked back, so tips and HUD pins are on again for the later tests that
		// share this client and config.
		click("Tips: off");
		click("Pins on HUD: on (0)");
		assertTrue(drawn("Pins on HUD: off (0)"));
		assertTrue(Files.readString(config.resolve("cosyguide.json")).contains("\"hudHidden\": true"));
		click("Pins on HUD: off (0)");
	}

	@Test
	void modsTabShowsPagesOnlyForInstalledMods() {
		mc.join("singleplayer");
		openGuide();
		click("Mods");
		assertTrue(drawn("JEI lists every item and recipe beside"));
		assertFalse(drawn("Create"));
	}

	@Test
	void itemPageCyclesRecipesOpensUsesAndStepsBack() {
		mc.join("singleplayer");
		openGuide();
		mc.type("stone");
		click("minecraft:stone");
		click("minecraft:stone_bricks");
		assertTrue(drawn("1/2"));
		// Stone Bricks has two recipes; > steps to the Stonecutter one and then wraps from 2/2
		// back to 1/2.
		click(">");
		assertTrue(drawn("2/2"));
		assertTrue(drawn("Stonecutter"));
		click(">");
		assertTrue(drawn("1/2"));
		// Key 259 steps back to the Stone page, and Back then leaves the item pages for the result
		// list.
		mc.key(259);
		assertTrue(drawn("Cook Cobblestone in a Furnace"));
		click("Back");
		assertFalse(drawn("Where to get it"));
		assertTrue(drawn("minecraft:stone_bricks"));
		click("minecraft:stone");
		click("minecraft:stone_bricks");
		click("Find");
		click("minecraft:stone_pickaxe");
		click("Back");
		assertFalse(drawn("Where to get it"));
	}

	@Test
	void findTabIdeasRunASearchAndANonsenseWordGetsTheTip() {
		mc.join("singleplayer");
		openGuide();
		click("boat");
		assertTrue(drawn("minecraft:oak_boat"));
		mc.type("zzq");
		// The idea chip filled the box with boat, so the typed letters append to make boatzzq.
		assertTrue(drawn("Nothing found for \"boatzzq\""));
		assertTrue(drawn("Try a shorter or simpler word."));
	}
}
