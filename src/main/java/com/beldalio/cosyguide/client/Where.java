/*
 * Builds the lines telling how to obtain an item. They are the GuideData hand-written hint if
 * there is one, then the first recipe of each kind from Recipes.makes, phrased through names. When
 * nothing applies, the fallback depends on whether Recipes could read only the recipe book. names
 * lists each slot's first option with its count, joined with commas and a translated "and".
 */
package com.beldalio.cosyguide.client;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** "Where to get this": how to *acquire* an item, not what it's for. */
public final class Where {
    private Where() {}

    public static List<Component> lines(Item item) {
        List<Component> out = new ArrayList<>();
        String hand = GuideData.where(item);
        if (hand != null) out.add(Component.literal(hand));

        var rs = Recipes.makes(item);
        Recipes.Recipe craft = null, cook = null, cut = null, smith = null;
        // makes lists are sorted by kind and then by compactness, so the first recipe of each kind
        // is the smallest one.
        for (var r : rs) switch (r.kind()) {
            case CRAFT, SHAPELESS -> craft = craft == null ? r : craft;
            case SMELT -> cook = cook == null ? r : cook;
            case STONECUT -> cut = cut == null ? r : cut;
            case SMITH -> smith = smith == null ? r : smith;
        }

        // Keep this light: the first recipe of each kind, named by its ingredients.
        if (hand == null || out.size() < 2) {
            if (craft != null) out.add(Component.translatable(
                craft.needsTable() ? "where.cosyguide.craft_table" : "where.cosyguide.craft",
                names(craft)));
            if (cook != null) out.add(Component.translatable("where.cosyguide.cook",
                names(cook), cook.station().getHoverName()));
            // Stonecutting and smithing are mentioned only when the item has neither a crafting
            // nor a smelting recipe.
            if (craft == null && cook == null && cut != null) out.add(Component.translatable("where.cosyguide.cut", names(cut)));
            if (craft == null && cook == null && smith != null) out.add(Component.translatable("where.cosyguide.smith", names(smith)));
        }

        if (out.isEmpty()) {
            // No known recipe: found in the world, or possibly hidden when only the
            // recipe book could be read.
            boolean remote = Recipes.source() == Recipes.Source.RECIPE_BOOK_ONLY;
            out.add(Component.translatable(remote ? "where.cosyguide.world_or_hidden" : "where.cosyguide.world"));
        }
        return out;
    }

    /** "4 Oak Logs" / "Oak Logs" — the first option per slot. */
    static Component names(Recipes.Recipe r) {
        Set<String> seen = new LinkedHashSet<>();
        List<Component> parts = new ArrayList<>();
        // An empty count map is passed, so only the required amounts matter here, not what the
        // player holds.
        for (var n : Craft.needs(r, Map.of())) {
            ItemStack s = n.choices().get(0);
            String key = s.getHoverName().getString();
            // Slots whose first option has the same display name are listed once, keeping the
            // first one's count.
            if (seen.add(key)) parts.add(n.need() > 1
                ? Component.literal(n.need() + " ").append(s.getHoverName())
                : s.getHoverName().copy());
        }
        MutableComponent out = Component.empty();
        for (int i = 0; i < parts.size(); i++) {
            // Parts are joined as "A, B" with the translated "and" before the last, giving "A, B
            // and C".
            if (i > 0) out.append(i == parts.size() - 1
                ? Component.translatable("where.cosyguide.and") : Component.literal(", "));
            out.append(parts.get(i));
        }
        // A recipe with no ingredients is named after air.
        return parts.isEmpty() ? Items.AIR.getName(ItemStack.EMPTY) : out;
    }
}
