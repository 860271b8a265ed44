/*
 * Turns the pinned recipes into a flat list of HUD lines and draws them in the top-left corner.
 * tick skips four calls out of every five and then calls rebuild, which resolves each pin to a
 * recipe through Recipes.makes and checks it against one inventory snapshot from Craft.counts.
 * Each pin adds a header line at depth 0, one line per ingredient at depth 1, and at depth 2
 * either a where-to-find hint or the ingredients of a sub-recipe. extract only reads the static
 * lines list that rebuild replaces.
 */
package com.beldalio.cosyguide.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** On-screen cheat-sheet for pinned recipes: the missing ingredients, and if any of
 *  those need crafting or smelting, one more level under. */
public final class PinHud {
    private PinHud() {}

    /**
     * depth sets the indent and the marker drawn before the icon, and done turns the line green.
     */
    public record Line(ItemStack icon, Component text, boolean done, int depth) {}

    private static List<Line> lines = List.of();
    /**
     * Countdown of ticks left before the next rebuild.
     */
    private static int timer;

    public static List<Line> lines() { return lines; }

    public static Recipes.Recipe recipe(GuideState.Pin p) {
        Identifier id = Identifier.tryParse(p.item());
        if (id == null) return null;
        Item item = BuiltInRegistries.ITEM.getValue(id);
        List<Recipes.Recipe> rs = Recipes.makes(item);
        // An index past the end is clamped to the last recipe, so pin index 3 with two recipes
        // picks index 1.
        return rs.isEmpty() ? null : rs.get(Math.min(p.recipe(), rs.size() - 1));
    }

    static void tick(Minecraft mc) {
        if (mc.player == null || GuideState.get().pins.isEmpty()) { lines = List.of(); return; }
        // With timer at 4 the next four calls return (4, 3, 2, 1) and the fifth rebuilds, so lines
        // refresh every five ticks.
        if (timer-- > 0) return;
        timer = 4;
        rebuild();
    }

    public static void rebuild() {
        // One snapshot is shared by every pin, so all lines are counted against the same
        // inventory.
        Map<Item, Integer> counts = Craft.counts();
        List<Line> out = new ArrayList<>();
        for (GuideState.Pin p : GuideState.get().pins) {
            Recipes.Recipe r = recipe(p);
            if (r == null) continue;
            List<Craft.Need> needs = Craft.needs(r, counts);
            boolean all = true;
            // A recipe with no needs counts as complete and shows the "ready" text.
            for (Craft.Need n : needs) all &= n.done();
            int makes = r.result().getCount();
            out.add(new Line(r.result(), all
                ? Component.translatable("hud.cosyguide.ready", r.result().getHoverName())
                : (makes > 1
                    ? Component.translatable("hud.cosyguide.make_count", makes, r.result().getHoverName())
                    : Component.translatable("hud.cosyguide.make", r.result().getHoverName())),
                all, 0));
            for (Craft.Need n : needs) {
                ItemStack shown = n.shown(counts);
                out.add(new Line(shown, Component.translatable("hud.cosyguide.need",
                    Math.min(n.have(), n.need()), n.need(), shown.getHoverName()), n.done(), 1));
                if (n.done()) continue;
                // An item with a where-to-find entry is treated as gathered rather than crafted,
                // except planks, which fall through to a sub-recipe.
                boolean raw = GuideData.where(shown.getItem()) != null && !shown.is(ItemTags.PLANKS);
                Recipes.Recipe sub = raw ? null : Craft.recipeFor(n.choices());
                if (raw) {
                    out.add(new Line(shown, Component.translatable("hud.cosyguide.find",
                        n.need() - n.have(), CosyGuideClient.OPEN.getTranslatedKeyMessage()), false, 2));
                } else if (sub != null) {
                    int more = n.need() - n.have();
                    // This is ceiling division: 5 more needed and a sub-recipe yielding 4 gives 2
                    // crafts, and each sub-ingredient want is its per-craft need times 2.
                    int crafts = (more + sub.result().getCount() - 1) / sub.result().getCount();
                    for (Craft.Need sn : Craft.needs(sub, counts)) {
                        ItemStack ss = sn.shown(counts);
                        int want = sn.need() * crafts;
                        out.add(new Line(ss, Component.translatable(
                            sub.kind() == Recipes.Kind.SMELT ? "hud.cosyguide.from_cook" : "hud.cosyguide.from",
                            more, want, ss.getHoverName()),
                            sn.have() >= want, 2));
                    }
                }
            }
        }
        // The list is built aside and swapped in whole, so extract never reads a half-built list.
        lines = out;
    }

    static void extract(GuiGraphicsExtractor g) {
        Minecraft mc = Minecraft.getInstance();
        GuideState st = GuideState.get();
        // Nothing is drawn while the guide screen is open, when the HUD is hidden by the player or
        // the game, or when there is nothing pinned.
        if (mc.player == null || st.hudHidden || lines.isEmpty()
                || mc.gui.screen() instanceof GuideScreen || mc.gui.hud.isHidden()) return;
        Font font = mc.font;
        int w = 0;
        // The panel width comes from the widest line: text plus 12 for the icon, 8 per depth level
        // and 12 of margin.
        for (Line l : lines) w = Math.max(w, font.width(l.text()) + 12 + l.depth() * 8 + 12);
        // Each row is 11 pixels high, plus 4 of padding.
        int x = 6, y = 6, h = lines.size() * 11 + 4;
        g.fill(x - 3, y - 3, x + w + 3, y + h, 0x90141414);
        g.fill(x - 3, y - 3, x + w + 3, y - 2, 0xC0E0B04A); // gold rule
        y++;
        for (Line l : lines) {
            int lx = x + l.depth() * 8;
            if (l.depth() > 0) {
                // A met line shows a tick, an unmet ingredient a box and a depth-2 hint an arrow.
                g.text(font, l.done() ? "\u2714" : (l.depth() == 1 ? "\u2610" : "\u2192"), lx, y,
                    l.done() ? 0xFF8FD18F : GuideScreen.GOLD, true);
                lx += 10;
            }
            // scaled-down ingredient icon
            g.pose().pushMatrix();
            g.pose().translate(lx, y - 1);
            // At 0.625 a 16-pixel item icon becomes 10 pixels, small enough for the 11-pixel row.
            g.pose().scale(0.625f, 0.625f);
            g.fakeItem(l.icon(), 0, 0);
            g.pose().popMatrix();
            // Headers are always gold, and other lines are green when met and pale when not.
            int col = l.depth() == 0 ? GuideScreen.GOLD : (l.done() ? 0xFF8FD18F : 0xFFF1ECE2);
            g.text(font, l.text(), lx + 12, y, col, true);
            y += 11;
        }
    }
}
