/*
 * Works out, from the local player's inventory, which recipes can be made and what each still
 * needs. counts builds the item-to-amount map that the other methods take; missing and needs check
 * one recipe's ingredient slots against it, and makeNow runs missing over every crafting recipe to
 * list those ready now and those one ingredient short.
 */
package com.beldalio.cosyguide.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Craft {
	private Craft() {}

	public static Map<Item, Integer> counts() {
		Map<Item, Integer> out = new HashMap<>();
		LocalPlayer p = Minecraft.getInstance().player;
		// With no player the map is empty, which makes makeNow return two empty lists.
		if (p == null) return out;
		Inventory inv = p.getInventory();
		for (int i = 0; i < inv.getContainerSize(); i++) {
			ItemStack s = inv.getItem(i);
			if (!s.isEmpty()) out.merge(s.getItem(), s.getCount(), Integer::sum);
		}
		return out;
	}

	// Counts ingredient slots that cannot be filled, consuming one item per filled slot.
	public static int missing(Recipes.Recipe r, Map<Item, Integer> have) {
		Map<Item, Integer> left = new HashMap<>(have);
		int missing = 0;
		for (List<ItemStack> slot : r.slots()) {
			if (slot.isEmpty()) continue;
			Item best = null;
			int bestCount = 0;
			// Greedy choice: each slot takes the alternative with the most left, the earlier one
			// on a tie; with 1 oak and 2 birch planks and two slots listing oak then birch, the
			// first slot takes birch, leaving 1 of each, and the second takes oak.
			for (ItemStack alt : slot) {
				int c = left.getOrDefault(alt.getItem(), 0);
				if (c > bestCount) {
					best = alt.getItem();
					bestCount = c;
				}
			}
			if (best == null) {
				missing++;
			} else {
				left.put(best, bestCount - 1);
			}
		}
		return missing;
	}

	public record Need(List<ItemStack> choices, int need, int have) {
		public boolean done() { return have >= need; }

		public ItemStack shown(Map<Item, Integer> counts) {
			// Falls back to the first choice when none is held; ties keep the earlier choice.
			ItemStack best = choices.get(0);
			int c = 0;
			for (ItemStack s : choices) {
				int h = counts.getOrDefault(s.getItem(), 0);
				if (h > c) {
					c = h;
					best = s;
				}
			}
			return best;
		}
	}

	// Groups identical ingredient slots (same set of alternatives) and totals how many are needed.
	public static List<Need> needs(Recipes.Recipe r, Map<Item, Integer> counts) {
		Map<String, List<ItemStack>> groups = new LinkedHashMap<>();
		Map<String, Integer> need = new HashMap<>();
		for (List<ItemStack> slot : r.slots()) {
			if (slot.isEmpty()) continue;
			StringBuilder k = new StringBuilder();
			// The key lists item ids in slot order, so the same alternatives in a different order
			// form separate groups.
			for (ItemStack s : slot) k.append(Item.getId(s.getItem())).append(',');
			groups.putIfAbsent(k.toString(), slot);
			need.merge(k.toString(), 1, Integer::sum);
		}
		List<Need> out = new ArrayList<>();
		for (Map.Entry<String, List<ItemStack>> g : groups.entrySet()) {
			int have = 0;
			Set<Item> seen = new HashSet<>();
			for (ItemStack s : g.getValue()) {
				// Each distinct item is counted once, even if it is listed twice among the
				// alternatives.
				if (seen.add(s.getItem())) have += counts.getOrDefault(s.getItem(), 0);
			}
			out.add(new Need(g.getValue(), need.get(g.getKey()), have));
		}
		return out;
	}

	public static Recipes.Recipe recipeFor(List<ItemStack> choices) {
		for (ItemStack s : choices) {
			for (Recipes.Recipe r : Recipes.makes(s.getItem())) {
				// Choices are tried in order and the first crafting or smelting recipe for any of
				// them wins; null means none exists.
				if (r.isCrafting() || r.kind() == Recipes.Kind.SMELT) return r;
			}
		}
		return null;
	}

	public record MakeNow(List<Recipes.Recipe> ready, List<Recipes.Recipe> almost) {}

	public static MakeNow makeNow(Map<Item, Integer> counts) {
		Map<Item, Recipes.Recipe> ready = new LinkedHashMap<>();
		Map<Item, Recipes.Recipe> almost = new LinkedHashMap<>();
		if (!counts.isEmpty()) {
			for (Recipes.Recipe r : Recipes.all()) {
				if (!r.isCrafting()) continue;
				Item out = r.result().getItem();
				// Results are keyed by output item, so each item appears once; a later ready
				// recipe for the same item replaces its almost entry, while further one-short
				// recipes are ignored.
				if (ready.containsKey(out)) continue;
				boolean uses = false;
				for (List<ItemStack> slot : r.slots()) {
					for (ItemStack s : slot) {
						if (counts.containsKey(s.getItem())) {
							uses = true;
							break;
						}
					}
					if (uses) break;
				}
				// Recipes that use nothing the player holds are skipped before calling missing.
				if (!uses) continue;
				int m = missing(r, counts);
				if (m == 0) {
					ready.put(out, r);
					almost.remove(out);
				} else if (m == 1 && !almost.containsKey(out)) {
					almost.put(out, r);
				}
			}
		}
		List<Recipes.Recipe> a = new ArrayList<>(ready.values());
		List<Recipes.Recipe> b = new ArrayList<>(almost.values());
		Comparator<Recipes.Recipe> byName = Comparator.comparing(r -> r.result().getHoverName().getString());
		a.sort(byName);
		b.sort(byName);
		return new MakeNow(a, b);
	}
}
