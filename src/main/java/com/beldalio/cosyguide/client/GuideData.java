/*
 * Reads the guide's JSON resources once, on first demand, into static collections: search stop
 * words and concepts, per-item keywords and descriptions, "where" text, starter steps with
 * optional goals, and pages for installed mods. Each public accessor calls ensure first, so the
 * first caller parses everything under the class lock and later callers get the same collections
 * directly. Item ids in the files are resolved through item(), which drops ids that do not parse
 * or name no item. Item specs such as goal entries are tested by matches(), which shares the
 * compiled-glob cache with the per-item loader.
 */
package com.beldalio.cosyguide.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.beldalio.cosyguide.CosyGuide;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The data the guide carries around: how to search, what every item is for, where to
 * find it, how to start playing, and the pages for other mods that are installed.
 *
 * <p>It is read from the guide's resources under {@code guide/} the first time any of
 * it is asked for.
 *
 * <p>If a file is missing the guide still runs, just with less to show.
 */
public final class GuideData {

    /**
     * Holds only static data and helpers, so it is never instantiated.
     */
    private GuideData() {}

    /**
     * @param words the words a search can use to mean this
     * @param names registry path words that make an item part of this
     * @param tags item tag ids whose members are part of this
     * @param items individual items that are part of this
     * @param ignore words removed from a path before the names are matched
     * @param has a component test: "food", "tool" or "armour"
     */
    public record Concept(Set<String> words, List<String> names, List<String> tags, Set<Item> items,
            List<String> ignore, String has) {}

    /** What a step asks for: a label, the item specs that count, and how many are needed. */
    public record Goal(String label, List<String> have, int count) {}

    /**
     * A starter step; goal is null when the JSON entry has no "goal", and an icon id that resolves
     * to nothing becomes a book.
     */
    public record Step(Item icon, String title, List<String> lines, Goal goal) {}

    public record ModStep(Item icon, String text) {}

    /**
     * Built only for mods the Fabric loader reports as loaded, in the order the pages appear in
     * mods.json.
     */
    public record ModPage(String mod, String title, Item icon, String intro, List<ModStep> steps) {}

    /**
     * Read and written only inside the synchronized ensure, so it is guarded by the class lock.
     */
    private static boolean loaded;

    /**
     * Raw lower-case query words dropped by ItemIndex.words before scoring.
     */
    private static final Set<String> stop = new HashSet<>();
    /**
     * Kept in file order; ItemIndex uses each concept's position in this list as its bit index, so
     * the order must not change after loading.
     */
    private static final List<Concept> concepts = new ArrayList<>();
    /**
     * Space-joined and lower-cased words per item, built from exact and glob entries in loadItems.
     */
    private static final Map<Item, String> keywords = new HashMap<>();
    private static final Map<Item, String> descriptions = new HashMap<>();
    /**
     * Items with no entry are absent, so where(Item) returns null for them rather than an empty
     * string.
     */
    private static final Map<Item, String> where = new HashMap<>();
    private static final List<Step> steps = new ArrayList<>();
    private static final List<ModPage> modPages = new ArrayList<>();

    /** Idempotent: safe to call from anywhere that needs the data. */
    public static synchronized void ensure() {
        if (loaded) {
            return;
        }
        // Set before any reading, so a failure part way through keeps whatever was already loaded
        // and the load is not tried again.
        loaded = true;
        var rm = Minecraft.getInstance().getResourceManager();
        try {
            JsonObject c = read(rm, "guide/concepts.json");
            if (c != null) {
                // When concepts.json exists but lacks "stop" or "concepts", getAsJsonArray yields
                // null and the loop throws; the catch at the end then skips every later file as
                // well.
                for (JsonElement e : c.getAsJsonArray("stop")) {
                    stop.add(e.getAsString());
                }
                for (JsonElement e : c.getAsJsonArray("concepts")) {
                    JsonObject o = e.getAsJsonObject();
                    Set<Item> items = new HashSet<>();
                    // Item ids that do not resolve are left out silently, so a concept can end up
                    // with no listed items.
                    for (String s : strings(o, "items")) {
                        item(s).ifPresent(items::add);
                    }
                    concepts.add(new Concept(
                        new HashSet<>(strings(o, "words")),
                        strings(o, "names"),
                        strings(o, "tags"),
                        items,
                        strings(o, "ignore"),
                        o.has("has") ? o.get("has").getAsString() : ""));
                }
            }
            // Runs even when concepts.json is absent; per-item keywords and descriptions do not
            // depend on the concepts.
            loadItems(rm);
            JsonObject w = read(rm, "guide/where.json");
            if (w != null) {
                for (var e : w.entrySet()) {
                    // Unknown item ids are skipped; each value must be a JSON string or
                    // getAsString throws.
                    item(e.getKey()).ifPresent(i -> where.put(i, e.getValue().getAsString()));
                }
            }
            JsonObject h = read(rm, "guide/howto.json");
            if (h != null) {
                for (JsonElement e : h.getAsJsonArray("steps")) {
                    JsonObject o = e.getAsJsonObject();
                    Goal goal = null;
                    if (o.has("goal")) {
                        JsonObject g = o.getAsJsonObject("goal");
                        // Count defaults to 1, so a goal without one is met by a single matching
                        // item.
                        goal = new Goal(g.get("label").getAsString(), strings(g, "have"),
                            g.has("count") ? g.get("count").getAsInt() : 1);
                    }
                    // "icon" and "title" are required: a missing member makes get() return null
                    // and the call throws, ending the load.
                    steps.add(new Step(item(o.get("icon").getAsString()).orElse(Items.BOOK),
                        o.get("title").getAsString(), strings(o, "lines"), goal));
                }
            }
            JsonObject m = read(rm, "guide/mods.json");
            if (m != null) {
                for (JsonElement e : m.getAsJsonArray("pages")) {
                    JsonObject o = e.getAsJsonObject();
                    String mod = o.get("mod").getAsString();
                    // Pages for mods that are not installed are skipped before their steps are
                    // read, so their icons never need to resolve.
                    if (!FabricLoader.getInstance().isModLoaded(mod)) {
                        continue; // only pages for mods that are installed
                    }
                    List<ModStep> list = new ArrayList<>();
                    for (JsonElement s : o.getAsJsonArray("steps")) {
                        JsonObject so = s.getAsJsonObject();
                        list.add(new ModStep(item(so.get("icon").getAsString()).orElse(Items.BOOK),
                            so.get("text").getAsString()));
                    }
                    modPages.add(new ModPage(mod, o.get("title").getAsString(),
                        item(o.get("icon").getAsString()).orElse(Items.BOOK),
                        o.get("intro").getAsString(), list));
                }
            }
        } catch (RuntimeException e) {
            CosyGuide.LOG.error("Cosy Guide could not read its guide data", e);
        }
    }

    /**
     * Reads every JSON file under {@code guide/items}. Keys starting with {@code _} are
     * skipped, and a key with a {@code *} is a glob over item ids.
     */
    private static void loadItems(ResourceManager rm) {
        // Lists .json files under guide/items in every namespace; the namespace filter below then
        // keeps only the guide's own.
        var files = rm.listResources("guide/items",
            fileId -> fileId.getPath().endsWith(".json"));
        // A key seen again in a later file replaces the earlier object, while insertion order is
        // kept.
        Map<String, JsonObject> exact = new LinkedHashMap<>();
        List<Map.Entry<Pattern, JsonObject>> patterns = new ArrayList<>();
        for (var f : files.entrySet()) {
            if (!f.getKey().getNamespace().equals("cosyguide")) {
                continue; // only files in the guide's own namespace
            }
            // A file that fails to open or parse is logged and skipped; the other files still
            // load.
            try (var reader = f.getValue().openAsReader()) {
                JsonObject o = JsonParser.parseReader(reader).getAsJsonObject();
                for (var e : o.entrySet()) {
                    // Non-object values are skipped as well as "_" keys, so str() below only ever
                    // reads from objects.
                    if (e.getKey().startsWith("_") || !e.getValue().isJsonObject()) {
                        continue;
                    }
                    if (e.getKey().contains("*")) {
                        patterns.add(Map.entry(glob(e.getKey()), e.getValue().getAsJsonObject()));
                    } else {
                        exact.put(e.getKey(), e.getValue().getAsJsonObject());
                    }
                }
            } catch (Exception e) {
                CosyGuide.LOG.warn("Cosy Guide skipped {}: {}", f.getKey(), e.toString());
            }
        }
        // Every registered item is visited, hidden ones included, so their data exists even though
        // ItemIndex never shows them.
        for (Item item : BuiltInRegistries.ITEM) {
            String id = BuiltInRegistries.ITEM.getKey(item).toString();
            // Keywords gather the exact entry's "k" first, then every matching glob's "k", joined
            // by spaces; the description takes the exact "d", or else the first matching glob with
            // a non-empty "d". Example: an exact entry {"k":"soft"} and a glob minecraft:*_wool
            // with {"k":"wool","d":"Warm"} give minecraft:white_wool keywords "soft wool" and
            // description "Warm".
            StringBuilder k = new StringBuilder();
            String d = null;
            JsonObject ex = exact.get(id);
            if (ex != null) {
                k.append(str(ex, "k")).append(' ');
                d = str(ex, "d");
            }
            for (var p : patterns) {
                if (p.getKey().matcher(id).matches()) {
                    k.append(str(p.getValue(), "k")).append(' ');
                    if (d == null || d.isEmpty()) {
                        d = str(p.getValue(), "d");
                    }
                }
            }
            // An entry without "k" still appends a space, so the blank check keeps items with only
            // spaces out of the map.
            if (!k.isEmpty() && !k.toString().isBlank()) {
                keywords.put(item, k.toString().trim().toLowerCase(Locale.ROOT));
            }
            if (d != null && !d.isEmpty()) {
                descriptions.put(item, d);
            }
        }
    }

    /**
     * Compiled patterns by glob text, shared by loadItems and matches; the concurrent map lets
     * matches run on any thread.
     */
    private static final Map<String, Pattern> globs = new ConcurrentHashMap<>();

    /**
     * {@code minecraft:*_wool} as a pattern, with the rest of the text taken literally.
     * Without that a word like {@code oak.planks} would match {@code oak2planks} too.
     */
    static Pattern glob(String s) {
        return globs.computeIfAbsent(s, k -> {
            // The -1 limit keeps trailing empty parts, so "minecraft:*" still yields a trailing
            // ".*". Example: "minecraft:*_wool" splits into "minecraft:" and "_wool" and becomes
            // quote("minecraft:") + ".*" + quote("_wool").
            String[] parts = k.split("\\*", -1);
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    b.append(".*");
                }
                if (!parts[i].isEmpty()) {
                    b.append(Pattern.quote(parts[i]));
                }
            }
            // Callers use matcher(...).matches(), so the pattern must cover the whole id; there
            // are no anchors to add.
            return Pattern.compile(b.toString());
        });
    }

    /**
     * Returns null both when the resource is absent and when it cannot be read or its root is not
     * a JSON object, so callers treat either case as a missing file.
     */
    private static JsonObject read(ResourceManager rm, String path) {
        Optional<Resource> resource = rm.getResource(CosyGuide.id(path));
        if (resource.isEmpty()) {
            return null;
        }
        try (Reader reader = resource.get().openAsReader()) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            CosyGuide.LOG.warn("Cosy Guide could not read {}: {}", path, e.toString());
            return null;
        }
    }

    private static String str(JsonObject o, String k) {
        // A missing key gives ""; a value that is not a primitive throws from getAsString.
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    /**
     * Always returns a new mutable list, empty when the key is absent; an element that is not a
     * string throws.
     */
    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** The item with this id, if the id parses and names something other than air. */
    public static Optional<Item> item(String id) {
        Identifier location = Identifier.tryParse(id);
        if (location == null) {
            return Optional.empty();
        }
        // Air is excluded, so a lookup that would fall back to air yields empty and callers apply
        // their own fallback such as a book.
        return BuiltInRegistries.ITEM.getOptional(location).filter(i -> i != Items.AIR);
    }

    /**
     * Is this stack what the spec means. Knows {@code minecraft:*}, {@code #tag},
     * {@code @food}, or the plain id.
     */
    public static boolean matches(ItemStack stack, String spec) {
        // An empty stack never matches any spec, including @food.
        if (stack.isEmpty()) {
            return false;
        }
        if (spec.equals("@food")) {
            return stack.has(DataComponents.FOOD);
        }
        if (spec.startsWith("#")) {
            // A tag spec with an id that does not parse matches nothing rather than throwing.
            Identifier tag = Identifier.tryParse(spec.substring(1));
            return tag != null && stack.is(TagKey.create(Registries.ITEM, tag));
        }
        // The id includes its namespace, so a plain spec must be written in full, e.g.
        // "minecraft:oak_log"; "oak_log" alone never equals it.
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return spec.contains("*") ? glob(spec).matcher(id).matches() : id.equals(spec);
    }

    // ─── access ──────────────────────────────────────────────────────────

    public static Set<String> stop() { ensure(); return stop; }
    /**
     * Returns the live list, not a copy; ItemIndex relies on it being the same list that holds the
     * concept indices.
     */
    public static List<Concept> concepts() { ensure(); return concepts; }
    public static String keywords(Item i) { ensure(); return keywords.getOrDefault(i, ""); }
    public static String description(Item i) { ensure(); return descriptions.getOrDefault(i, ""); }
    /**
     * Unlike keywords and description, which default to "", this returns null for an item with no
     * entry.
     */
    public static String where(Item i) { ensure(); return where.get(i); }
    public static List<Step> steps() { ensure(); return steps; }
    public static List<ModPage> modPages() { ensure(); return modPages; }
}
