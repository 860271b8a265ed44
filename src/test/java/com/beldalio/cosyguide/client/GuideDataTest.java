/*
 * Checks GuideData.matches on four spec forms: a glob over the full id, a #tag, @food and an exact
 * id. An empty stack matches nothing, and a bare path without a namespace fails.
 */
package com.beldalio.cosyguide.client;

import static com.beldalio.cosyguide.client.GuideData.matches;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The item specs that goals use: globs, #tags, @food and full ids. */
class GuideDataTest {
	@Test
	void specsMatchByGlobTagFoodAndFullIdOnly() {
		ItemStack wool = new ItemStack(Items.RED_WOOL);
		assertTrue(matches(wool, "minecraft:*_wool"));
		assertFalse(matches(new ItemStack(Items.WHITE_BED), "minecraft:*_wool"));
		// The dot is literal, so oak.plank* misses oak_planks.
		assertFalse(matches(new ItemStack(Items.OAK_PLANKS), "minecraft:oak.plank*"));
		assertTrue(matches(new ItemStack(Items.BIRCH_LOG), "#minecraft:logs"));
		assertFalse(matches(wool, "#minecraft:logs"));
		// A spec that is not a valid tag id gives false instead of throwing.
		assertFalse(matches(wool, "#Not A Tag"));
		assertTrue(matches(new ItemStack(Items.BREAD), "@food"));
		assertFalse(matches(wool, "@food"));
		assertFalse(matches(ItemStack.EMPTY, "minecraft:*"));
		assertTrue(matches(wool, "minecraft:red_wool"));
		assertFalse(matches(wool, "red_wool"));
	}
}
