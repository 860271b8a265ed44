/*
 * Builds a searchable list of entries, one per item that is not hidden and is enabled in the
 * current world, splitting names, tag paths, keywords and descriptions into stemmed words once and
 * recording concept membership as bit sets. The index is cached statically; reset() drops it so
 * the next get() rebuilds it from the registry and GuideData. search() turns a query into words,
 * finds the concepts each word names, scores every entry word by word and ranks the results. Bit
 * positions are indices into GuideData.concepts(), which both the build and the constructor read,
 * so the two share one concept order.
 */
package com.beldalio.cosyguide.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Everything the guide knows how to find, with the words of each item taken out once
 * so a search only has to compare them.
 *
 * <p>The {@link ItemStack} is kept with its entry.
 */
public final class ItemIndex {

    /** Items the guide never shows. */
    public static final Set<Item> HIDDEN = Set.of(
        Items.AIR, Items.COMMAND_BLOCK, Items.CHAIN_COMMAND_BLOCK, Items.REPEATING_COMMAND_BLOCK,
        Items.COMMAND_BLOCK_MINECART, Items.STRUCTURE_BLOCK, Items.STRUCTURE_VOID, Items.JIGSAW,
        Items.BARRIER, Items.DEBUG_STICK, Items.KNOWLEDGE_BOOK, Items.LIGHT);

    /**
     * One indexed item: the public fields are for display, and the package-private tokens and bit
     * sets are read only by score and conceptItems.
     */
    public static final class Entry {
        public final Item item;
        public final ItemStack stack;
        public final String name;

        /**
         * The registry path without its namespace, e.g. "oak_planks".
         */
        final String path;
        /** Pre-stemmed words, each taken out once so search need not. */
        final String[] nameTokens, tagTokens, keyTokens, descTokens;
        /** Which concept groups this is one of, by index. */
        final BitSet concepts = new BitSet();
        /** The subset of those that are soft matches (a tag), not exact ones. */
        final BitSet weak = new BitSet();

        Entry(Item item, String name, String path, String[] nameTokens, String[] tagTokens,
                String[] keyTokens, String[] descTokens) {
            this.item = item;
            this.stack = new ItemStack(item);
            this.name = name;
            this.path = path;
            this.nameTokens = nameTokens;
            this.tagTokens = tagTokens;
            this.keyTokens = keyTokens;
            this.descTokens = descTokens;
        }
    }

    private final List<Entry> entries;
    private final List<GuideData.Concept> concepts;
    private final Set<String> stop;

    /**
     * Read and replaced only inside the synchronized get and reset.
     */
    private static ItemIndex current;

    private ItemIndex(List<Entry> entries) {
        this.entries = entries;
        this.concepts = GuideData.concepts();
        this.stop = GuideData.stop();
    }

    public static synchronized ItemIndex get() {
        if (current == null) {
            current = build(defaultItems());
        }
        return current;
    }

    /** Drops the index so the next {@link #get()} builds it again. */
    public static synchronized void reset() {
        current = null;
    }

    public int size() {
        return entries.size();
    }

    public List<Entry> entries() {
        return entries;
    }

    /** Every registered item that is not hidden and is enabled in the current world. */
    public static List<Item> defaultItems() {
        var mc = Minecraft.getInstance();
        // With no level loaded, no feature filter applies and every item not in HIDDEN is listed.
        FeatureFlagSet on = mc.level != null ? mc.level.enabledFeatures()
            : null;
        List<Item> out = new ArrayList<>();
        for (Item i : BuiltInRegistries.ITEM) {
            if (HIDDEN.contains(i)) {
                continue;
            }
            if (on != null && !i.requiredFeatures().isSubsetOf(on)) {
                continue;
            }
            out.add(i);
        }
        return out;
    }

    public static ItemIndex build(List<Item> items) {
        List<GuideData.Concept> concepts = GuideData.concepts();
        List<Entry> list = new ArrayList<>(items.size());
        for (Item item : items) {
            var id = BuiltInRegistries.ITEM.getKey(item);
            ItemStack stack = new ItemStack(item);
            // The display name comes from the client's current language, so the name tokens follow
            // that language.
            String name = stack.getHoverName().getString();
            String path = id.getPath();
            List<String> tags = new ArrayList<>();
            Holder<Item> holder = item.builtInRegistryHolder();
            // Tag paths lose their namespace and have slashes and underscores turned into spaces,
            // e.g. a tag path "logs_that_burn" gives the words "logs that burn".
            holder.tags().forEach(t -> tags.add(t.location().getPath().replace('/', ' ').replace('_', ' ')));
            // Name tokens mix the display name with the path words. Example: "Oak Planks" plus
            // "oak planks" gives ["oak", "plank"] once stemmed and deduplicated.
            Entry e = new Entry(item, name, path,
                tokens(name + " " + path.replace('_', ' ')),
                tokens(String.join(" ", tags)),
                tokens(GuideData.keywords(item)),
                tokens(GuideData.description(item)));
            // Padded with spaces so concept names in inConcept match whole words only.
            String spaced = " " + path.replace('_', ' ') + " ";
            for (int c = 0; c < concepts.size(); c++) {
                int how = inConcept(concepts.get(c), item, stack, holder, spaced);
                if (how > 0) {
                    e.concepts.set(c);
                    // Every member gets a bit in concepts; tag-only members also get one in weak,
                    // and score subtracts those to find strong membership.
                    if (how == 1) {
                        e.weak.set(c);
                    }
                }
            }
            list.add(e);
        }
        return new ItemIndex(list);
    }

    /**
     * 2 for an exact member (listed item, component test or path name), 1 for a member
     * only by tag, 0 otherwise.
     */
    private static int inConcept(GuideData.Concept c, Item item, ItemStack stack,
            Holder<Item> holder, String spaced) {
        // The checks run from strongest to weakest and stop at the first hit, so a tag match
        // counts only when no listed item, component test or path name applies.
        if (c.items().contains(item)) {
            return 2;
        }
        // An empty or unknown "has" falls through to the default and adds no test.
        switch (c.has()) {
            case "food" -> {
                if (stack.has(DataComponents.FOOD)) {
                    return 2;
                }
            }
            case "tool" -> {
                if (stack.has(DataComponents.TOOL)) {
                    return 2;
                }
            }
            case "armour" -> {
                // Armour needs both components, so an item that can be worn but has no attribute
                // modifiers is not counted as armour here.
                if (stack.has(DataComponents.EQUIPPABLE) && stack.has(DataComponents.ATTRIBUTE_MODIFIERS)) {
                    return 2;
                }
            }
            default -> {}
        }
        String s = spaced;
        for (String ig : c.ignore()) {
            // The first replace removes whole ignore words; the second also cuts them out of
            // longer words. Example: ignore "stone" turns " redstone torch " into " red  torch ".
            s = s.replace(" " + ig + " ", " ").replace(ig, " ");
        }
        for (String n : c.names()) {
            // Underscores in a name become spaces to match the spaced path. Example: name
            // "pressure_plate" is found in " stone pressure plate ".
            if (s.contains(" " + n.replace('_', ' ') + " ")) {
                return 2;
            }
        }
        for (String t : c.tags()) {
            var tag = Identifier.tryParse(t);
            // Tag ids that do not parse are skipped rather than failing the build.
            if (tag != null && holder.is(TagKey.create(Registries.ITEM, tag))) {
                return 1;
            }
        }
        return 0;
    }

    /** Lower-cased, stemmed, distinct words of a text. */
    static String[] tokens(String s) {
        // A null or blank text gives an empty array, so items with no keywords or description have
        // no tokens.
        if (s == null || s.isBlank()) {
            return new String[0];
        }
        // Characters outside a-z, 0-9 and space, accented letters included, become separators.
        // Example: "Oak Boats!" gives "oak boats" and then ["oak", "boat"].
        String[] raw = s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9 ]", " ").trim().split("\\s+");
        // Keeps the first-seen order and drops words that become equal after stemming.
        Set<String> out = new LinkedHashSet<>();
        for (String r : raw) {
            if (!r.isEmpty()) {
                out.add(stem(r));
            }
        }
        return out.toArray(String[]::new);
    }

    /**
     * One plural ending, off - "doors" is asked, "door" is written. Not a stemmer,
     * just the English of names.
     */
    static String stem(String w) {
        // Example traces: "berries" becomes "berry", "torches" becomes "torch", "glasses" becomes
        // "glass", "doors" becomes "door"; "glass" and "cactus" are kept by the "ss" and "us"
        // guards, and words of three letters or fewer are never changed.
        if (w.length() > 4 && w.endsWith("ies")) {
            return w.substring(0, w.length() - 3) + "y";
        }
        if (w.length() > 4 && (w.endsWith("ches") || w.endsWith("shes") || w.endsWith("xes") || w.endsWith("sses"))) {
            return w.substring(0, w.length() - 2);
        }
        if (w.length() > 3 && w.endsWith("s") && !w.endsWith("ss") && !w.endsWith("us")) {
            return w.substring(0, w.length() - 1);
        }
        return w;
    }

    /** The words of a query without stop words, or all of them if nothing else is left. */
    public List<String> words(String query) {
        List<String> out = new ArrayList<>();
        // Query words are not stemmed here and duplicates are kept; stop words are looked up in
        // their raw lower-case form.
        for (String r : query.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9 ]", " ").trim().split("\\s+")) {
            if (!r.isEmpty() && !stop.contains(r)) {
                out.add(r);
            }
        }
        // A query made only of stop words still searches by those words instead of returning
        // nothing.
        if (out.isEmpty()) {
            for (String r : query.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9 ]", " ").trim().split("\\s+")) {
                if (!r.isEmpty()) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /**
     * Every item that could be what is meant, with the best of them on top. A query is
     * scored word by word and an item keeps the sum of what it scored.
     */
    public List<Entry> search(String query) {
        List<String> words = words(query);
        if (words.isEmpty()) {
            return List.of();
        }
        int n = words.size();
        String[] stems = new String[n];
        BitSet[] hit = new BitSet[n];
        for (int w = 0; w < n; w++) {
            stems[w] = stem(words.get(w));
            hit[w] = new BitSet();
            for (int c = 0; c < concepts.size(); c++) {
                var cw = concepts.get(c).words();
                // A word picks a concept by its raw or its stemmed form, so "doors" hits a concept
                // whose words include "door".
                if (cw.contains(words.get(w)) || cw.contains(stems[w])) {
                    hit[w].set(c);
                }
            }
        }
        // Built from the filtered words, so the exact-name bonus below ignores stop words in the
        // query.
        String full = String.join(" ", words);

        // items that match every word win; if there are none, items that match any word
        int[] all = new int[entries.size()], any = new int[entries.size()];
        boolean anyAll = false;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            int sum = 0, matched = 0;
            for (int w = 0; w < n; w++) {
                int s = score(e, words.get(w), stems[w], hit[w]);
                // Only words that score above zero count toward matched, and every such score is
                // positive, so any entry with a match has a positive sum.
                if (s > 0) {
                    matched++;
                    sum += s;
                }
            }
            if (matched == 0) {
                continue;
            }
            // An exact name match adds 100. Example: query "Oak Door" gives full "oak door", equal
            // to the name "Oak Door" apart from case.
            if (e.name.equalsIgnoreCase(full)) {
                sum += 100;
            }
            any[i] = sum;
            if (matched == n) {
                all[i] = sum;
                anyAll = true;
            }
        }
        // When at least one entry matched every word, entries that matched only some words are
        // left out entirely.
        int[] scores = anyAll ? all : any;
        List<Integer> idx = new ArrayList<>();
        for (int i = 0; i < scores.length; i++) {
            if (scores[i] > 0) {
                idx.add(i);
            }
        }
        // Ties on score go to the shorter name, then to alphabetical order, so the ranking does
        // not depend on registry order.
        idx.sort(Comparator.<Integer>comparingInt(i -> -scores[i])
            .thenComparingInt(i -> entries.get(i).name.length())
            .thenComparing(i -> entries.get(i).name));
        List<Entry> out = new ArrayList<>(idx.size());
        for (int i : idx) {
            out.add(entries.get(i));
        }
        return out;
    }

    /**
     * One word against one item, as a strength. A word can agree with the item in more
     * ways than one, and then it counts for its best.
     */
    private int score(Entry e, String word, String stem, BitSet conceptHits) {
        int best = 0;
        // Concept strength: 70 when the word names a concept the item is in through an exact test,
        // 50 when only through a tag. The clone keeps e.concepts unchanged.
        if (conceptHits.intersects(e.concepts)) {
            // the word names a concept the item is in: stronger if not only by tag
            BitSet strong = (BitSet) e.concepts.clone();
            strong.andNot(e.weak);
            best = conceptHits.intersects(strong) ? 70 : 50;
        }
        boolean ignored = false;
        if (!conceptHits.isEmpty()) {
            String lname = e.name.toLowerCase(Locale.ROOT);
            for (int c = conceptHits.nextSetBit(0); c >= 0; c = conceptHits.nextSetBit(c + 1)) {
                for (String ig : concepts.get(c).ignore()) {
                    // If an ignore word of a hit concept appears in the item name and contains the
                    // query word, the whole name check below is skipped for this word, so the name
                    // cannot score through that ignored part.
                    if (lname.contains(ig) && ig.contains(word)) {
                        ignored = true;
                    }
                }
            }
        }
        if (!ignored) {
            // On name tokens, an exact stem scores 60, a prefix of the raw word scores 45 from two
            // letters, and a substring scores 25 from four letters.
            for (String t : e.nameTokens) {
                if (t.equals(stem)) {
                    best = Math.max(best, 60);
                } else if (word.length() >= 2 && t.startsWith(word)) {
                    best = Math.max(best, 45);
                } else if (word.length() >= 4 && t.contains(word)) {
                    best = Math.max(best, 25);
                }
            }
        }
        // At 60 or more, tag and keyword scores (40 at most) could not raise the result, so they
        // are skipped.
        if (best >= 60) {
            return best;
        }
        for (String t : e.tagTokens) {
            if (t.equals(stem)) {
                best = Math.max(best, 40);
            }
        }
        for (String t : e.keyTokens) {
            if (t.equals(stem)) {
                best = Math.max(best, 40);
            } else if (word.length() >= 3 && t.startsWith(word)) {
                best = Math.max(best, 25);
            }
        }
        // Descriptions count only when nothing else matched, and then as 10. Example: with
        // "doors", an Oak Door in a hit concept scores 70, while an item with "door" only in its
        // description scores 10.
        if (best == 0) {
            for (String t : e.descTokens) {
                if (t.equals(stem)) {
                    return 10;
                }
            }
        }
        return best;
    }

    /** Starter ideas, for the hint tile when the search is empty. */
    public static List<String> ideas() {
        // A fixed-size list; adding to or removing from it throws.
        return Arrays.asList("bed", "something to sit on", "light", "food", "boat", "wood", "door", "flowers");
    }

    /** The items in every concept that this word names. */
    public Set<Item> conceptItems(String word) {
        Set<Item> out = new HashSet<>();
        for (int c = 0; c < concepts.size(); c++) {
            // Only an exact, unstemmed match against the concept words counts here, and tag-only
            // members are included too.
            if (concepts.get(c).words().contains(word)) {
                for (Entry e : entries) {
                    if (e.concepts.get(c)) {
                        out.add(e.item);
                    }
                }
            }
        }
        return out;
    }
}
