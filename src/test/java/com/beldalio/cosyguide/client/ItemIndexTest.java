/*
 * Checks ItemIndex.search over the singleplayer world's items by the display names it returns, in
 * rank order.
 */
package com.beldalio.cosyguide.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Search over the index built for a singleplayer world, as the FIND tab asks it. */
class ItemIndexTest {
	@BeforeAll
	static void start() throws Exception {
		System.setProperty("fabric.configDir", Files.createTempDirectory("cosyguide").toString());
		Minecraft.getInstance().start();
		Minecraft.getInstance().join("singleplayer");
	}

	static List<String> search(String query) {
		return ItemIndex.get().search(query).stream().map(e -> e.name).toList();
	}

	@Test
	void stopWordsDropConceptsAndStemsFindAndOnlyStopWordsStillSearch() {
		// The stop words fall away, and the remaining word matches a concept.
		assertEquals(List.of("Oak Stairs"), search("something to sit on"));
		// The plural doors is stemmed to door.
		assertEquals(List.of("Oak Door"), search("doors"));
		// A query made only of stop words is still searched instead of returning nothing.
		assertEquals(List.of("Torch", "White Bed", "Oak Planks", "Birch Planks", "Crafting Table"), search("the"));
	}

	@Test
	void exactNameThenConceptThenNamePrefixThenDescriptionAndEveryWordBeatsSome() {
		// Stone ranks first as the exact name; the pickaxes without stone in their names come
		// last.
		assertEquals(List.of("Stone", "Cobblestone", "Stone Bricks", "Stone Pickaxe", "Stonecutter",
				"Iron Pickaxe", "Wooden Pickaxe", "Diamond Pickaxe", "Netherite Pickaxe"), search("stone"));
		assertEquals(List.of("Oak Log", "Oak Planks"), search("oak wood"));
	}

	@Test
	void conceptsByComponentAndTagAndHiddenOrDisabledItemsLeftOut() {
		assertEquals(List.of("Beef", "Apple", "Bread", "Cooked Beef"), search("hungry"));
		assertEquals(List.of("Iron Helmet"), search("armor"));
		assertEquals(List.of("Poppy", "Dandelion"), search("flower"));
		assertEquals(List.of("Torch"), search("light"));
		// Nothing is returned for command or bundle, whose items are left out.
		assertEquals(List.of(), search("command"));
		assertEquals(List.of(), search("bundle"));
	}
}
