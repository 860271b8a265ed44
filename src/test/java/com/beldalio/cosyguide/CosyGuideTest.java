/*
 * Checks the server half of recipe sharing. CosyGuide.allDisplays collects displays from the
 * server's recipe manager. CosyGuide.chunks cuts them into numbered RecipeChunk packets no bigger
 * than CosyGuide.CHUNK. RecipeChunk.CODEC writes those packets and reads them back.
 */
package com.beldalio.cosyguide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.display.RecipeDisplay;

import org.junit.jupiter.api.Test;

/** How the server collects its displays, splits them into packets and writes them. */
class CosyGuideTest {
	@Test
	void displaysSkipBrokenAndDisabledRecipesAndSplitIntoCappedChunks() {
		MinecraftServer server = new MinecraftServer(null);
		var recipes = server.getRecipeManager().getRecipes();
		int all = recipes.size();
		// This recipe's only method throws, so allDisplays has to get past a failing recipe
		// instead of losing the whole list.
		Recipe<Object> broken = () -> { throw new IllegalStateException("bad"); };
		recipes.add(new RecipeHolder<>(Identifier.fromNamespaceAndPath("test", "broken"), broken));
		List<RecipeDisplay> shown = CosyGuide.allDisplays(server);
		// There are now all+1 holders; taking away this broken one and the bundle leaves all-1.
		assertEquals(all - 1, shown.size()); // the bundle needs a feature the world lacks

		// Pads the list with copies of the first recipe until there are 600 displays, which split
		// as 256+256+88.
		recipes.addAll(Collections.nCopies(600 - shown.size(), recipes.get(0)));
		List<RecipeChunk> chunks = CosyGuide.chunks(server);
		assertEquals(List.of(256, 256, 88), chunks.stream().map(c -> c.displays().size()).toList());
		// The last chunk has the zero-based index 2 and the total count 3.
		assertEquals(List.of(2, 3), List.of(chunks.get(2).index(), chunks.get(2).total()));

		recipes.clear();
		// With no recipes there is still one empty chunk, 0 of 1, rather than an empty list.
		assertEquals(List.of(new RecipeChunk(0, 1, List.of())), CosyGuide.chunks(server));
	}

	@Test
	void chunkCodecRoundTripsAndRefusesMoreThanTheCap() {
		RecipeChunk chunk = CosyGuide.chunks(new MinecraftServer(null)).get(0);
		var buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
		RecipeChunk.CODEC.encode(buf, chunk);
		assertEquals(chunk, RecipeChunk.CODEC.decode(buf));

		// One display past CHUNK must make encode throw IllegalStateException.
		var tooMany = new RecipeChunk(0, 1, new ArrayList<>(Collections.nCopies(CosyGuide.CHUNK + 1, chunk.displays().get(0))));
		assertThrows(IllegalStateException.class, () -> RecipeChunk.CODEC.encode(buf, tooMany));
	}
}
