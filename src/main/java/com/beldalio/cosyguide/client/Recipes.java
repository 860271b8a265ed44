/*
 * Builds the recipe index lazily on the first query and keeps it in static fields until reset
 * clears it. ensure collects recipe displays from the integrated server, from chunks the server
 * sent, or from the player's recipe book, in that order of preference. It then converts each
 * display into a Recipe, drops duplicates and indexes the result by output item and by ingredient
 * item. accept stores incoming chunks and calls reset once it holds as many distinct indexes as
 * the announced total. The public methods are synchronized on the class, together with the shared
 * state.
 */
package com.beldalio.cosyguide.client;

import com.beldalio.cosyguide.CosyGuide;
import com.beldalio.cosyguide.RecipeChunk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.display.FurnaceRecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;
import net.minecraft.world.item.crafting.display.SmithingRecipeDisplay;
import net.minecraft.world.item.crafting.display.StonecutterRecipeDisplay;

/**
 * The full recipe index — "where to use this item" and "how to make it."
 *
 * In single-player every recipe of the integrated server is read directly, not just
 * the ones the player has "discovered" (which is all the recipe book knows about).
 * On a dedicated server the recipes the server sends in chunks are used once all have
 * arrived; otherwise we fall back to the recipe book.
 */
public final class Recipes {
    private Recipes() {}

    /**
     * The declaration order matters, because makes lists are sorted by ordinal, so crafting
     * recipes come before smelting, stonecutting and smithing.
     */
    public enum Kind { CRAFT, SHAPELESS, SMELT, STONECUT, SMITH }

    public enum Source { ALL_SINGLE_PLAYER, ALL_FROM_SERVER, RECIPE_BOOK_ONLY }

    /** One ingredient slot is a *list* of options — a tag means "any of these." */
    public record Recipe(Kind kind, int width, int height,
                         List<List<ItemStack>> slots, ItemStack result,
                         ItemStack station) {
        /** Only a recipe larger than the 2x2 inventory grid needs a crafting table. */
        public boolean needsTable() {
            // A shapeless recipe with more than four ingredients cannot fit the 2x2 grid.
            return (kind == Kind.CRAFT && (width > 2 || height > 2))
                || (kind == Kind.SHAPELESS && slots.size() > 4);
        }

        public boolean isCrafting() {
            return kind == Kind.CRAFT || kind == Kind.SHAPELESS;
        }
    }

    /**
     * null means not built yet, and any query then calls ensure, which builds it.
     */
    private static List<Recipe> all = null;
    private static Map<Item, List<Recipe>> byResult = Map.of();
    private static Map<Item, List<Recipe>> byIngredient = Map.of();
    private static Source source = Source.RECIPE_BOOK_ONLY;

    // Chunks the server sends us. Stored raw — resolving them needs a registry
    // context which only exists once a level is loaded.
    private static final Map<Integer, List<RecipeDisplay>> serverChunks = new HashMap<>();
    /**
     * -1 means no chunk has arrived, and ensure then does not use the server source.
     */
    private static int serverTotal = -1;

    /**
     * Only the built index is dropped, while stored chunks and the last source stay, so the next
     * query rebuilds from them.
     */
    public static synchronized void reset() {
        all = null;
        byResult = Map.of();
        byIngredient = Map.of();
    }

    // Forget the server's recipes and the index built from them.
    public static synchronized void clearServer() {
        serverChunks.clear();
        serverTotal = -1;
        reset();
    }

    public static synchronized void accept(RecipeChunk c) {
        // Index 0 starts a new transfer and discards chunks left from an earlier one.
        if (c.index() == 0) serverChunks.clear();
        serverTotal = c.total();
        serverChunks.put(c.index(), c.displays());
        // Completion counts distinct indexes: with a total of 3, the index is rebuilt after chunks
        // 0, 1 and 2 have all arrived.
        if (serverChunks.size() >= serverTotal) reset(); // rebuild on the next ensure()
    }

    public static synchronized Source source() { ensure(); return source; }

    public static synchronized List<Recipe> all() { ensure(); return all; }

    public static synchronized List<Recipe> makes(Item item) {
        ensure();
        return byResult.getOrDefault(item, List.of());
    }

    public static synchronized List<Recipe> usedIn(Item item) {
        ensure();
        return byIngredient.getOrDefault(item, List.of());
    }

    private static void ensure() {
        if (all != null) return;
        var mc = Minecraft.getInstance();
        // Without a level an empty list is stored, so later queries return nothing until reset is
        // called.
        if (mc.level == null) { all = List.of(); return; }

        List<RecipeDisplay> displays = new ArrayList<>();
        var sp = mc.getSingleplayerServer();
        if (sp != null) {
            displays.addAll(CosyGuide.allDisplays(sp));
            source = Source.ALL_SINGLE_PLAYER;
        } else if (serverTotal > 0 && serverChunks.size() >= serverTotal) {
            // Chunks are joined in index order, and a missing index adds nothing.
            for (int i = 0; i < serverTotal; i++) displays.addAll(serverChunks.getOrDefault(i, List.of()));
            source = Source.ALL_FROM_SERVER;
        } else {
            source = Source.RECIPE_BOOK_ONLY;
            if (mc.player != null) {
                for (var col : mc.player.getRecipeBook().getCollections()) {
                    for (RecipeDisplayEntry e : col.getRecipes()) displays.add(e.display());
                }
            }
        }

        // The level's context is what lets slot displays, such as tags, resolve into concrete
        // stacks.
        ContextMap ctx = SlotDisplayContext.fromLevel(mc.level);
        List<Recipe> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (RecipeDisplay d : displays) {
            try {
                Recipe r = convert(d, ctx);
                if (r == null) continue;
                // The same recipe can reach the list more than once, and only its first copy is
                // kept.
                if (!seen.add(key(r))) continue; // skip duplicates
                list.add(r);
            } catch (RuntimeException ignored) {
                // A malformed recipe is skipped; the rest are fine.
            }
        }

        // Results keep first-seen order, while ingredient lists need no order.
        Map<Item, List<Recipe>> res = new LinkedHashMap<>();
        Map<Item, List<Recipe>> ing = new HashMap<>();
        for (Recipe r : list) {
            res.computeIfAbsent(r.result().getItem(), k -> new ArrayList<>()).add(r);
            // A recipe is listed once per distinct ingredient item, even if that item appears in
            // several slots or options.
            Set<Item> used = new HashSet<>();
            for (var s : r.slots()) {
                for (ItemStack st : s) if (used.add(st.getItem())) {
                    ing.computeIfAbsent(st.getItem(), k -> new ArrayList<>()).add(r);
                }
            }
        }
        // Group by kind, then compact recipes (fewest filled slots) first.
        for (var l : res.values()) l.sort((a, b) ->
            a.kind().ordinal() != b.kind().ordinal()
                ? a.kind().ordinal() - b.kind().ordinal()
                : filled(a) - filled(b));

        // Only the full list is wrapped as unmodifiable, and the two maps are handed out from
        // makes and usedIn as built.
        all = Collections.unmodifiableList(list);
        byResult = res;
        byIngredient = ing;
    }

    private static String key(Recipe r) {
        // The key covers kind, size, result id and count, then the item ids of every option in
        // every slot in order, so only recipes identical in all of these collapse.
        StringBuilder b = new StringBuilder(r.kind().name()).append(r.width()).append('x').append(r.height())
            .append(':').append(Item.getId(r.result().getItem())).append('*').append(r.result().getCount());
        for (var s : r.slots()) {
            b.append('|');
            for (ItemStack st : s) b.append(Item.getId(st.getItem())).append(',');
        }
        return b.toString();
    }

    static int filled(Recipe r) {
        int n = 0;
        // Empty slots, the gaps in a shaped grid, are not counted.
        for (var s : r.slots()) if (!s.isEmpty()) n++;
        return n;
    }

    private static List<ItemStack> stacks(SlotDisplay s, ContextMap ctx) {
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack st : s.resolveForStacks(ctx)) {
            if (st.isEmpty()) continue;
            out.add(st);
            // At most 24 options are kept per slot.
            if (out.size() >= 24) break; // a tag can be enormous
        }
        return out;
    }

    static Recipe convert(RecipeDisplay d, ContextMap ctx) {
        ItemStack result = d.result().resolveForFirstStack(ctx);
        // A display whose result resolves to nothing is dropped.
        if (result.isEmpty()) return null;
        // When the display names no station, shaped and shapeless recipes fall back to a crafting
        // table and smelting to a furnace.
        ItemStack station = d.craftingStation().resolveForFirstStack(ctx);

        if (d instanceof ShapedCraftingRecipeDisplay shaped) {
            List<List<ItemStack>> slots = new ArrayList<>();
            for (SlotDisplay sd : shaped.ingredients()) slots.add(stacks(sd, ctx));
            return new Recipe(Kind.CRAFT, shaped.width(), shaped.height(), slots, result,
                station.isEmpty() ? new ItemStack(Items.CRAFTING_TABLE) : station);
        }
        if (d instanceof ShapelessCraftingRecipeDisplay shapeless) {
            List<List<ItemStack>> slots = new ArrayList<>();
            for (SlotDisplay sd : shapeless.ingredients()) slots.add(stacks(sd, ctx));
            // Lay the dots out compactly — a row of five icons reads worse than a small square.
            int w = slots.size() <= 1 ? 1 : slots.size() <= 4 ? 2 : 3;
            return new Recipe(Kind.SHAPELESS, w, (slots.size() + w - 1) / w, slots, result,
                station.isEmpty() ? new ItemStack(Items.CRAFTING_TABLE) : station);
        }
        if (d instanceof FurnaceRecipeDisplay f) {
            return new Recipe(Kind.SMELT, 1, 1, List.of(stacks(f.ingredient(), ctx)), result,
                station.isEmpty() ? new ItemStack(Items.FURNACE) : station);
        }
        if (d instanceof StonecutterRecipeDisplay stonecut) {
            // Stonecutting and smithing always use their fixed station item, whatever the display
            // names.
            return new Recipe(Kind.STONECUT, 1, 1, List.of(stacks(stonecut.input(), ctx)), result,
                new ItemStack(Items.STONECUTTER));
        }
        if (d instanceof SmithingRecipeDisplay smithing) {
            // Smithing slots are ordered template, base, addition, in a 3x1 row.
            return new Recipe(Kind.SMITH, 3, 1,
                List.of(stacks(smithing.template(), ctx),
                        stacks(smithing.base(), ctx),
                        stacks(smithing.addition(), ctx)), result,
                new ItemStack(Items.SMITHING_TABLE));
        }
        // Any other display type is left out of the index.
        return null;
    }
}
