/*
 * Draws a four-tab guide panel (search, what the bag can craft now, numbered steps, per-mod pages)
 * and an item page that replaces the active tab once an item is opened. Each frame,
 * extractRenderState clears the hit list and then draws the header, either the item page or the
 * current tab, and the footer; every drawing helper appends Hit regions whose actions change the
 * navigation fields. mouseClicked runs the topmost Hit under the cursor, so input always acts on
 * what the last frame drew. Drawing code clamps the shared scroll and selection fields every
 * frame, which keeps input handlers free to push them past their limits. The search box is rebuilt
 * in init, and its visibility and focus are kept in step with tab and page changes.
 */
package com.beldalio.cosyguide.client;

import com.beldalio.cosyguide.client.compat.Jei;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The guide screen.
 *
 * Every clickable region is recorded as a {@link Hit} by the draw calls, rebuilt each frame, and
 * {@link #mouseClicked} looks the click up in that list — so a button cannot drift away from the
 * text it labels.
 */
public class GuideScreen extends Screen {
    // Cozy palette — warm, readable, never pure black.
    static final int PANEL = 0xFFFBF5EA;    // warm cream
    static final int BORDER = 0xFF8A6A4A;   // tea brown
    static final int HEADER = 0xFFEAD9BC;   // deeper cream band
    static final int GOLD = 0xFFE0B04A;     // honey
    static final int TEXT = 0xFF4A3828;     // cocoa ink
    static final int SOFT = 0xFF8A7560;     // faded ink
    static final int SLOT = 0xFFC9B593;
    static final int SLOT_IN = 0xFFF3E9D6;
    static final int GREEN = 0xFF4E9A4E;    // got it
    static final int HOVER = 0xFFFFE9B0;    // honey wash — the hover
    static final int TAB_OFF = 0xFFD9C6A4;  // unpressed tab
    static final int WHITE = 0xFFFFFFFF;

    /** Item cell metrics — room for the item and its name underneath. */
    static final int CELL_W = 48;
    static final int CELL_H = 32;

    /** The four tabs. */
    public enum Tab {FIND, MAKE, HOWTO, MODS}

    /** A clickable, hoverable region from the last frame. */
    public record Hit(String id, int x, int y, int w, int h, Runnable action) {
        /**
         * Half-open bounds: a point on the right or bottom edge falls outside, so side-by-side
         * regions never both claim one pixel.
         */
        public boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }

        public double cx() {
            return x + w / 2.0;
        }

        public double cy() {
            return y + h / 2.0;
        }
    }

    /**
     * Screen that onClose hands control back to.
     */
    private final Screen parent;
    private Tab tab = Tab.FIND;
    private Item page = null;  // when set, show this item's page instead of the tab
    /**
     * Index into pageRecipes(); the arrow buttons only add or subtract 1, and itemPage wraps it
     * into range each frame.
     */
    private int pageRecipe = 0;
    /**
     * Stack of item pages visited before the current one; openItem pushes and back pops.
     */
    private final List<Item> history = new ArrayList<>();
    private EditBox search;
    /**
     * Query the results were last built from; find() tests it to choose between the ideas board
     * and the result grid, and init reuses it on the first layout.
     */
    private String lastQuery = "";
    private List<ItemIndex.Entry> results = List.of();
    /**
     * One scroll offset shared by every tab, in that tab's own units: result rows on FIND, mixed
     * list rows on MAKE, steps on HOWTO, mod entries on MODS. Only the drawing code clamps its
     * upper end.
     */
    private int scroll = 0;
    private int howtoSel = 0;
    private int modSel = 0;
    private int paneScroll = 0; // scrolled text pane (mod pages)
    /**
     * Set at the end of mods() and read on the next frame to size the clip, so it always reflects
     * the layout one frame back.
     */
    private boolean paneMore;   // content below the pane right now
    /**
     * Panel bounds, computed in init and used by every drawing and scrolling calculation.
     */
    private int left, top, pw, ph;
    private final List<Hit> hits = new ArrayList<>();
    private long lastSearchNanos;
    /**
     * Cached crafting snapshot; null means makeNow() rebuilds it on the next call.
     */
    private Craft.MakeNow makeNow;
    /**
     * Screen tick counter; drives the once-a-second MAKE refresh and the ingredient cycling in
     * slot (ticks / 20).
     */
    private int ticks;

    public GuideScreen(Screen parent) {
        super(Component.translatable("gui.cosyguide.title"));
        this.parent = parent;
    }

    /** The tab the next frame will draw. */
    public Tab tab() {
        return tab;
    }

    /**
     * Clears the page history, so back from the next page opened returns to this tab, and
     * resets the shared scroll.
     */
    public void setTab(Tab t) {
        this.tab = t;
        page = null;
        history.clear();
        scroll = 0;
        if (t == Tab.MAKE) makeNow = null; // see what the bag holds NOW
        if (search != null) {
            // Hiding a widget does not unfocus it — a search box left focused off its tab
            // still swallows every key.
            search.setVisible(t == Tab.FIND);
            search.setFocused(t == Tab.FIND);
            setFocused(t == Tab.FIND ? search : null);
        }
    }

    /** The item this page is about, or null on a tab. */
    public Item page() {
        return page;
    }

    public void openItem(Item item) {
        // The previous page is pushed only when it differs from the new one, so re-opening the
        // same item adds nothing; opening from a tab (page null) pushes nothing, so back from that
        // first page returns to the tab.
        if (page != null && page != item) history.add(page);
        page = item;
        pageRecipe = 0;
        // The search box has to get out of the way — it renders above the page.
        if (search != null) {
            search.setVisible(false);
            search.setFocused(false);
            setFocused(null);
        }
    }

    /** The current search results. */
    public List<ItemIndex.Entry> results() {
        return results;
    }

    public long lastSearchNanos() {
        return lastSearchNanos;
    }

    /** The search box. */
    public EditBox searchBox() {
        return search;
    }

    public List<Hit> hits() {
        return hits;
    }

    /** The hit with this id from the last frame, or null. */
    public Hit hit(String id) {
        // Scans from the start, so with duplicate ids the earliest drawn region is returned,
        // whereas mouseClicked prefers the latest.
        for (Hit h : hits) if (h.id().equals(id)) return h;
        return null;
    }

    public Craft.MakeNow makeNow() {
        // Built lazily from the current bag counts; setTab(MAKE) and tick() clear it to force a
        // rebuild.
        if (makeNow == null) makeNow = Craft.makeNow(Craft.counts());
        return makeNow;
    }

    public int howtoSel() {
        return howtoSel;
    }

    public void selectHowto(int i) {
        howtoSel = i;
    }

    public void selectMod(String mod) {
        var pages = GuideData.modPages();
        // No break: if several pages share the mod id the last one is selected, and an unknown id
        // leaves the selection unchanged.
        for (int i = 0; i < pages.size(); i++) if (pages.get(i).mod().equals(mod)) modSel = i;
    }

    public GuideData.ModPage modPage() {
        var pages = GuideData.modPages();
        // Clamps a stale index to the last page, so a shrinking page list still yields a page;
        // null only when there are none.
        return pages.isEmpty() ? null : pages.get(Math.min(modSel, pages.size() - 1));
    }

    /** The recipes the current item page shows, or none on a tab. */
    public List<Recipes.Recipe> pageRecipes() {
        // Recomputed on every call rather than cached, so it follows the current page straight
        // away.
        return page == null ? List.of() : Recipes.makes(page);
    }

    @Override
    protected void init() {
        // Panel is at most 420 by 240 with a 4 px margin on each side; e.g. a 300-wide window
        // gives pw 292 and left 4, an 854-wide one gives pw 420 and left 217.
        pw = Math.min(420, width - 8);
        ph = Math.min(240, height - 8);
        left = (width - pw) / 2;
        top = (height - ph) / 2;
        // On a re-layout the old box still holds the typed text; on the first layout there is no
        // box yet, so the remembered query is used.
        String keep = search == null ? lastQuery : search.getValue();
        // The box is rebuilt on every re-layout, keeps its text, and is hidden off-tab.
        search = new EditBox(font, left + 10, top + 30, pw - 20, 16,
                Component.translatable("gui.cosyguide.search"));
        search.setHint(Component.translatable("gui.cosyguide.search_hint"));
        search.setMaxLength(60);
        search.setValue(keep);
        // The responder is attached after setValue, so setting the kept text does not search by
        // itself; the explicit call below refreshes the results.
        search.setResponder(this::runSearch);
        addRenderableWidget(search);
        // Visible only on FIND with no item page open; focus is given only when it is shown, so a
        // hidden box cannot take keys.
        search.setVisible(tab == Tab.FIND && page == null);
        if (search.isVisible()) setInitialFocus(search);
        runSearch(search.getValue()); // re-layout: keep the results too
        GuideState st = GuideState.get();
        // The opened flag is written and saved only the first time it is false.
        if (!st.opened) {
            st.opened = true;
            st.save();
        }
    }

    private void runSearch(String q) {
        long t0 = System.nanoTime();
        lastQuery = q;
        // A blank query gives no results, which makes find() show the ideas board instead of "no
        // results".
        results = q.isBlank() ? List.of() : ItemIndex.get().search(q);
        lastSearchNanos = System.nanoTime() - t0;
        // New results always start at the top of the grid.
        scroll = 0;
    }

    @Override
    public void tick() {
        ticks++;
        // The bag changes while the screen is open, so MAKE has to ask again — once a second.
        if (tab == Tab.MAKE && page == null && ticks % 20 == 0) makeNow = null;
    }

    @Override
    public boolean isPauseScreen() {
        return false; // the whole point is reading while the world turns
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }

    @Override
    public boolean keyPressed(KeyEvent e) {
        // Backspace (259) steps back through the page history while an item page is open, unless the
        // search box has focus and is taking the key as text.
        if (page != null && e.input() == 259
                && (search == null || !search.isFocused())) {
            back();
            return true;
        }
        // The open key closes the guide too — only while the search is not being typed into.
        if (CosyGuideClient.OPEN != null && CosyGuideClient.OPEN.matches(e)
                && (search == null || !search.isFocused() || !search.isVisible())) {
            onClose();
            return true;
        }
        return super.keyPressed(e);
    }

    private void back() {
        if (!history.isEmpty()) {
            page = history.remove(history.size() - 1);
            pageRecipe = 0;
        } else {
            page = null;
            if (search != null) {
                search.setVisible(tab == Tab.FIND);
                // Back on FIND, the search box gets its focus back.
                if (search.isVisible()) {
                    setFocused(search);
                    search.setFocused(true);
                }
            }
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        // Widgets (the search box) get the click first; only unclaimed left clicks reach the hit
        // list.
        if (super.mouseClicked(e, doubleClick)) return true;
        if (!e.isLeftMouse()) return false; // only left clicks are ours
        // Topmost wins — later hits are drawn on top, so scan from the end.
        for (int i = hits.size() - 1; i >= 0; i--) {
            Hit h = hits.get(i);
            if (h.contains(e.x(), e.y())) {
                h.action().run();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // MODS has two surfaces — the mod list and the text pane. Over the pane the wheel
        // scrolls the pane; everywhere else it scrolls the list.
        if (sy != 0 && page == null && tab == Tab.MODS && mx > left + 144) {
            paneScroll = Math.max(0, paneScroll - (int) Math.signum(sy) * 20);
            return true;
        }
        if (sy != 0) {
            // Only the lower bound is enforced here; the tab drawing the next frame clamps the
            // upper end.
            scroll = Math.max(0, scroll - (int) Math.signum(sy));
            return true;
        }
        return false;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g) {
        super.extractBackground(g);
        // Framed panel.
        g.fill(left - 2, top - 2, left + pw + 2, top + ph + 2, BORDER);
        g.fill(left, top, left + pw, top + ph, PANEL);
        g.fill(left, top, left + pw, top + 22, HEADER);
        g.fill(left, top + 22, left + pw, top + 23, GOLD);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g) {
        // Cleared before anything is drawn, so clicks can only match regions from the latest
        // frame.
        hits.clear();
        super.extractRenderState(g); // widgets render here, above the panel
        int mx = g.mouseX();
        int my = g.mouseY();
        // Header first and footer last: footer hits come later in the list and so win any overlap
        // in mouseClicked.
        header(g, mx, my);
        if (page != null) {
            itemPage(g, mx, my);
        } else {
            switch (tab) {
                case FIND -> find(g, mx, my);
                case MAKE -> make(g, mx, my);
                case HOWTO -> howto(g, mx, my);
                case MODS -> mods(g, mx, my);
            }
        }
        footer(g, mx, my);
    }

    // ---- header ----

    private void header(GuiGraphicsExtractor g, int mx, int my) {
        bigItem(g, new ItemStack(Items.BOOK), left + 5, top + 3, 1f);
        g.text(font, title, left + 24, top + 8, TEXT, false);

        // Tabs, right-aligned. Labels come from the translation keys.
        int x = left + pw - 4;
        Tab[] tabs = Tab.values();
        for (int i = tabs.length - 1; i >= 0; i--) {
            Tab t = tabs[i];
            Component label = Component.translatable("gui.cosyguide.tab." + t.name().toLowerCase(Locale.ROOT));
            int w = font.width(label) + 12;
            x -= w + 3;
            // A tab shows as pressed only while no item page covers it.
            boolean on = t == tab && page == null;
            boolean over = mx >= x && mx < x + w && my >= top + 3 && my < top + 21;
            g.fill(x, top + 3, x + w, top + 22, on ? PANEL : (over ? HOVER : TAB_OFF));
            if (on) g.fill(x, top + 3, x + w, top + 4, GOLD);
            g.text(font, label, x + 6, top + 9, TEXT, false);
            // The hit is 19 px tall, matching the filled band from top+3 to top+22.
            hits.add(new Hit("tab." + t.name().toLowerCase(Locale.ROOT), x, top + 3, w, 19, () -> setTab(t)));
        }
    }

    // ---- footer: pins, tips and the hidden-recipes note ----

    private void footer(GuiGraphicsExtractor g, int mx, int my) {
        GuideState st = GuideState.get();
        // Footer text baseline sits 14 px above the panel bottom, with a faint rule 3 px above it.
        int y = top + ph - 14;
        g.fill(left, y - 3, left + pw, y - 2, 0x408A6A4A);

        Component pins = Component.translatable(st.hudHidden ? "gui.cosyguide.pins_off" : "gui.cosyguide.pins_on", st.pins.size());
        int x = left + 8;
        // Chips are laid out left to right; each call returns its right edge and the next chip
        // starts 4 px further on.
        x = chip(g, "pins", pins, x, y, mx, my, () -> {
            st.hudHidden = !st.hudHidden;
            st.save();
        });
        // The unpin-all chip exists only while pins exist, so the tips chip shifts left when there
        // are none.
        if (!st.pins.isEmpty()) {
            x = chip(g, "unpin_all", Component.translatable("gui.cosyguide.unpin_all"), x + 4, y, mx, my, () -> {
                st.pins.clear();
                st.save();
                PinHud.rebuild();
            });
        }
        Component tips = Component.translatable(st.tips ? "gui.cosyguide.tips_on" : "gui.cosyguide.tips_off");
        chip(g, "tips", tips, x + 4, y, mx, my, () -> {
            st.tips = !st.tips;
            st.save();
        });

        // Right-aligned note shown only when recipes come from the recipe book alone.
        if (Recipes.source() == Recipes.Source.RECIPE_BOOK_ONLY) {
            Component note = Component.translatable("gui.cosyguide.some_hidden");
            g.text(font, note, left + pw - 8 - font.width(note), y + 1, SOFT, false);
        }
    }

    private int chip(GuiGraphicsExtractor g, String id, Component label, int x, int y, int mx, int my, Runnable action) {
        // Chip is label width + 10 wide and 12 px tall, starting 1 px above y so the text at y+1
        // sits centred.
        int w = font.width(label) + 10;
        boolean over = mx >= x && mx < x + w && my >= y - 1 && my < y + 11;
        g.fill(x, y - 1, x + w, y + 11, over ? HOVER : TAB_OFF);
        g.outline(x, y - 1, w, 12, BORDER);
        g.text(font, label, x + 5, y + 1, TEXT, false);
        hits.add(new Hit(id, x, y - 1, w, 12, action));
        return x + w;
    }

    // ---- shared pieces ----

    private int button(GuiGraphicsExtractor g, String id, Component label, int x, int y, int mx, int my, Runnable action) {
        // Button is label width + 14 wide and 16 px tall with a 1 px BORDER frame; it returns its
        // right edge so callers can chain buttons.
        int w = font.width(label) + 14;
        boolean over = mx >= x && mx < x + w && my >= y && my < y + 16;
        g.fill(x, y, x + w, y + 16, BORDER);
        g.fill(x + 1, y + 1, x + w - 1, y + 15, over ? HOVER : 0xFFF0DFC0);
        g.text(font, label, x + 7, y + 4, TEXT, false);
        hits.add(new Hit(id, x, y, w, 16, action));
        return x + w;
    }

    /** A large item: the item model scaled by the pose, not a stretched blit. */
    static void bigItem(GuiGraphicsExtractor g, ItemStack s, int x, int y, float scale) {
        // Translate before scale so (x, y) stays in screen units while the item grows; the item
        // covers 16 * scale px, e.g. 20 px at 1.25. Push/pop keeps the transform from leaking into
        // later draws.
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(scale, scale);
        g.fakeItem(s, 0, 0);
        g.pose().popMatrix();
    }

    /** Small text centred on cx, drawn at 0.75 scale. */
    private void smallText(GuiGraphicsExtractor g, String s, int cx, int y, int colour) {
        g.pose().pushMatrix();
        g.pose().translate(cx, y);
        g.pose().scale(0.75f, 0.75f);
        // The offset of minus half the width is applied in scaled space, so the string is centred
        // on cx at 0.75 size.
        g.text(font, s, -font.width(s) / 2, 0, colour, false);
        g.pose().popMatrix();
    }

    // ---- FIND ----

    /** A responsive grid of cells: icon, with its name under it. */
    private void grid(GuiGraphicsExtractor g, List<ItemStack> items, String prefix,
                      int x0, int y0, int w, int rows, int firstRow, int mx, int my) {
        // As many 48 px columns as fit, with the leftover split evenly on both sides; e.g. w 408
        // gives 8 columns, 24 px spare and a 12 px gap.
        int cols = Math.max(1, w / CELL_W);
        int gap = (w - cols * CELL_W) / 2;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int i = (firstRow + r) * cols + c;
                // Items are read row-major from firstRow; the first missing index ends the whole
                // grid.
                if (i >= items.size()) return;
                ItemStack s = items.get(i);
                int x = x0 + gap + c * CELL_W;
                int y = y0 + r * CELL_H;
                boolean over = mx >= x && mx < x + CELL_W && my >= y && my < y + CELL_H;
                if (over) g.fill(x + 1, y, x + CELL_W - 1, y + CELL_H - 1, HOVER);
                // The slot — deliberately bigger than the icon inside it.
                g.fill(x + CELL_W / 2 - 10, y + 1, x + CELL_W / 2 + 10, y + 21, SLOT);
                g.fill(x + CELL_W / 2 - 9, y + 2, x + CELL_W / 2 + 9, y + 20, SLOT_IN);
                g.item(s, x + CELL_W / 2 - 8, y + 3);
                // Name under the icon, fitted by measured width at full scale (it is drawn
                // at 0.75, so 61 px fits the cell).
                String name = s.getHoverName().getString();
                // 61 px at full scale becomes about 46 px at 0.75, inside the 48 px cell. When the
                // name is cut, it is re-cut to leave room for "..".
                String cut = font.plainSubstrByWidth(name, 61);
                if (cut.length() < name.length()) {
                    cut = font.plainSubstrByWidth(name, 61 - font.width("..")) + "..";
                }
                smallText(g, cut, x + CELL_W / 2, y + 23, TEXT);
                if (over) g.setTooltipForNextFrame(font, s, mx, my);
                Item item = s.getItem();
                // Hit id is prefix plus registry key, so the same item twice in a grid gives two
                // hits with one id.
                hits.add(new Hit(prefix + BuiltInRegistries.ITEM.getKey(item), x, y, CELL_W, CELL_H, () -> openItem(item)));
            }
        }
    }

    private void find(GuiGraphicsExtractor g, int mx, int my) {
        int y0 = top + 50;
        int x0 = left + 6;
        int w = pw - 12;
        int bottom = top + ph - 20;

        // Three states: blank query shows clickable ideas, a query with no hits shows a message,
        // otherwise the result grid.
        if (lastQuery.isBlank()) {
            // The ideas board — example searches to click.
            g.text(font, Component.translatable("gui.cosyguide.find_intro"), left + 10, y0 + 2, TEXT, false);

            // Wrapped by measured width, relative to the panel, so buttons neither spill
            // nor overlap.
            int x = left + 10;
            int y = y0 + 18;
            for (String idea : ItemIndex.ideas()) {
                Component c = Component.literal(idea);
                // Wraps before a button whose width (label + 14) would cross 10 px inside the
                // panel's right edge; rows are 20 px apart.
                if (x + font.width(c) + 14 > left + pw - 10) {
                    x = left + 10;
                    y += 20;
                }
                // Setting the box text fires the responder, so clicking an idea runs that search
                // at once.
                x = button(g, "idea." + idea, c, x, y, mx, my, () -> search.setValue(idea)) + 6;
            }

            int ty = y + 26;
            for (var line : font.split(Component.translatable("gui.cosyguide.find_help"), pw - 20)) {
                g.text(font, line, left + 10, ty, SOFT, false);
                ty += 10;
            }
            return;
        }

        if (results.isEmpty()) {
            g.text(font, Component.translatable("gui.cosyguide.no_results", lastQuery), left + 10, y0 + 4, TEXT, false);
            g.text(font, Component.translatable("gui.cosyguide.no_results_tip"), left + 10, y0 + 16, SOFT, false);
            return;
        }

        // The results grid, scrollable.
        int cols = Math.max(1, w / CELL_W);
        // With a 240-high panel the grid spans top+50 to top+220, giving 170 / 32 = 5 rows; e.g.
        // 20 results in 8 columns make 3 total rows, and scroll is then clamped to 0.
        int rows = Math.max(1, (bottom - y0) / CELL_H);
        int totalRows = (results.size() + cols - 1) / cols;
        scroll = Math.min(scroll, Math.max(0, totalRows - rows));
        List<ItemStack> stacks = new ArrayList<>(results.size());
        for (ItemIndex.Entry e : results) stacks.add(e.stack);
        grid(g, stacks, "result.", x0, y0, w, rows, scroll, mx, my);
        scrollbar(g, y0, rows * CELL_H, totalRows, rows);

        Component count = Component.translatable("gui.cosyguide.found", results.size());
        // In the strip between the grid and the footer rule, clear of the footer's note.
        g.text(font, count, left + pw - 8 - font.width(count), top + ph - 26, SOFT, false);
    }

    private void scrollbar(GuiGraphicsExtractor g, int y0, int track, int total, int shown) {
        // Nothing is drawn when everything fits. The knob is proportional but at least 10 px, and
        // its position reads the scroll field, so callers must pass total and shown in the same
        // units as scroll; e.g. track 160, total 10, shown 5, scroll 5 puts an 80 px knob at
        // y0+80.
        if (total <= shown) return;
        int x = left + pw - 6;
        int knob = Math.max(10, track * shown / total);
        int ky = y0 + (track - knob) * scroll / Math.max(1, total - shown);
        g.fill(x, y0, x + 3, y0 + track, SLOT_IN);
        g.fill(x, ky, x + 3, ky + knob, BORDER);
    }

    // ---- ITEM PAGE ----

    private void itemPage(GuiGraphicsExtractor g, int mx, int my) {
        ItemStack stack = new ItemStack(page);
        int x0 = left + 8;
        int y0 = top + 28;

        // Back button top left, then the item at 1.25 scale and its name.
        button(g, "back", Component.translatable("gui.cosyguide.back"), x0, y0, mx, my, this::back);
        bigItem(g, stack, x0 + 50, y0 - 2, 1.25f);
        g.text(font, stack.getHoverName(), x0 + 74, y0 + 4, TEXT, false);

        // The description, or nothing at all when there is none.
        String desc = GuideData.description(page);
        int ty = y0 + 20;
        if (!desc.isEmpty()) {
            for (var line : font.split(Component.literal(desc), pw - 16)) {
                g.text(font, line, x0, ty, SOFT, false);
                ty += 10;
            }
        }
        ty += 2;

        // Recipe area.
        List<Recipes.Recipe> rs = pageRecipes();
        // Left column (recipe, pin, used-for) is 168 px wide; the "where" column starts 14 px
        // right of it.
        int colW = 168;
        int ry = ty;
        g.text(font, Component.translatable("gui.cosyguide.how_to_make"), x0, ry, TEXT, false);
        ry += 12;
        if (rs.isEmpty()) {
            for (var line : font.split(Component.translatable("gui.cosyguide.no_recipe"), colW)) {
                g.text(font, line, x0, ry, SOFT, false);
                ry += 10;
            }
        } else {
            // floorMod wraps both ways, e.g. pageRecipe -1 with 3 recipes becomes 2 and 3 becomes
            // 0.
            pageRecipe = Math.floorMod(pageRecipe, rs.size());
            Recipes.Recipe r = rs.get(pageRecipe);
            drawRecipe(g, r, x0, ry, mx, my);
            // 62 px covers the three 18 px slot rows plus a margin.
            int ny = ry + 62;
            if (rs.size() > 1) {
                int bx = button(g, "recipe.prev", Component.literal("<"), x0, ny, mx, my, () -> pageRecipe--);
                Component c = Component.translatable("gui.cosyguide.recipe_n", pageRecipe + 1, rs.size());
                g.text(font, c, bx + 5, ny + 4, TEXT, false);
                button(g, "recipe.next", Component.literal(">"), bx + 10 + font.width(c), ny, mx, my, () -> pageRecipe++);
                ny += 20;
            }
            String id = BuiltInRegistries.ITEM.getKey(page).toString();
            GuideState st = GuideState.get();
            // The index is captured when drawn so the pin button toggles the recipe shown this
            // frame.
            int which = pageRecipe;
            button(g, "pin", Component.translatable(st.isPinned(id, which) ? "gui.cosyguide.unpin" : "gui.cosyguide.pin"),
                    x0, ny, mx, my, () -> {
                        st.togglePin(id, which);
                        PinHud.rebuild();
                    });
        }

        // Used for — a row of item slots, wrapping, stopping before the footer.
        List<Recipes.Recipe> uses = Recipes.usedIn(page);
        // Mirrors the recipe-side layout: 62 for the recipe, 20 more when the arrows exist, and 22
        // for the 16 px pin button and a gap.
        int uy = rs.isEmpty() ? (ry + 6) : (ry + 62 + (rs.size() > 1 ? 20 : 0) + 22);
        if (!uses.isEmpty() && uy + 30 < top + ph - 20) {
            g.text(font, Component.translatable("gui.cosyguide.used_for"), x0, uy, TEXT, false);
            uy += 11;
            // One slot per distinct result, not per recipe.
            Set<Item> shownUses = new LinkedHashSet<>();
            for (Recipes.Recipe u : uses) shownUses.add(u.result().getItem());
            int ux = x0;
            // 168 / 18 gives 9 slots per row before wrapping.
            int perRow = colW / 18;
            int i = 0;
            for (Item u : shownUses) {
                if (uy + 18 > top + ph - 20) break; // never draw over the footer
                slot(g, List.of(new ItemStack(u)), ux, uy, mx, my,
                        "use." + BuiltInRegistries.ITEM.getKey(u));
                ux += 18;
                if (++i % perRow == 0) { ux = x0; uy += 18; }
            }
        }

        // The right column — where to find the item.
        int wx = x0 + colW + 14;
        int ww = left + pw - 8 - wx;
        int wy = ty;
        // Faint vertical divider between the two columns.
        g.fill(wx - 6, wy - 2, wx - 5, top + ph - 20, 0x408A6A4A);
        g.text(font, Component.translatable("gui.cosyguide.where"), wx, wy, TEXT, false);
        wy += 12;
        for (Component line : Where.lines(page)) {
            for (var l : font.split(line, ww)) {
                g.text(font, l, wx, wy, SOFT, false);
                wy += 10;
            }
            wy += 3;
        }

        // The JEI leg: hand this item to JEI's own machinery.
        if (Jei.available()) {
            // Placed after the "where" lines, but no higher than 40 px above the panel bottom.
            button(g, "jei", Component.translatable("gui.cosyguide.jei"), wx, Math.max(wy + 4, top + ph - 40), mx, my,
                    () -> Jei.show(stack));
        }
    }

    /** One recipe slot — a framed cell showing its ingredient choices in turn, one per second. */
    private void slot(GuiGraphicsExtractor g, List<ItemStack> choices, int x, int y, int mx, int my, String id) {
        // Empty choices draw only the frame and add no hit.
        g.fill(x, y, x + 18, y + 18, SLOT);
        g.fill(x + 1, y + 1, x + 17, y + 17, SLOT_IN);
        if (choices.isEmpty()) return;
        // Cycles one choice per 20 ticks; the hit opens whichever item is showing when clicked.
        ItemStack s = choices.get(ticks / 20 % choices.size());
        g.item(s, x + 1, y + 1);
        if (s.getCount() > 1) g.itemDecorations(font, s, x + 1, y + 1);
        if (mx >= x && mx < x + 18 && my >= y && my < y + 18) {
            g.fill(x + 1, y + 1, x + 17, y + 17, 0x40FFFFFF);
            g.setTooltipForNextFrame(font, s, mx, my);
        }
        Item item = s.getItem();
        hits.add(new Hit(id, x, y, 18, 18, () -> openItem(item)));
    }

    /** A recipe as a picture: inputs (with choices cycling), an arrow, the result — and
     *  the station as an item drawn in the margin, not a word buried in a sentence. */
    private void drawRecipe(GuiGraphicsExtractor g, Recipes.Recipe r, int x, int y, int mx, int my) {
        int gx = x;
        // Every branch advances gx by 54 px of inputs, so the arrow, product frame and station
        // always land at fixed offsets from x.
        switch (r.kind()) {
            case CRAFT, SHAPELESS -> {
                int w = r.width(), h = r.height();
                for (int row = 0; row < 3; row++) {
                    for (int col = 0; col < 3; col++) {
                        List<ItemStack> choices = List.of();
                        if (row < h && col < w) {
                            // Slots are indexed with the recipe's own width, not 3; e.g. a 2-wide
                            // recipe puts index 2 at row 1, column 0.
                            int i = row * w + col;
                            if (i < r.slots().size()) choices = r.slots().get(i);
                        }
                        slot(g, choices, gx + col * 18, y + row * 18, mx, my, "slot." + (row * 3 + col));
                    }
                }
                gx += 54;
            }
            case SMELT, STONECUT -> {
                // Single-input kinds put their one slot in the middle of the 3-by-3 area.
                slot(g, r.slots().get(0), gx + 18, y + 18, mx, my, "slot.0");
                if (r.kind() == Recipes.Kind.SMELT) {
                    // Drawn as a fake item with no slot or hit, so the fuel cannot be clicked.
                    g.fakeItem(new ItemStack(Items.COAL), gx + 19, y + 38); // the fuel
                }
                gx += 54;
            }
            case SMITH -> {
                for (int i = 0; i < 3; i++) slot(g, r.slots().get(i), gx + i * 18, y + 18, mx, my, "slot." + i);
                gx += 54;
            }
        }
        g.text(font, "→", gx + 6, y + 23, TEXT, false);
        g.fill(gx + 20, y + 14, gx + 46, y + 40, GOLD); // the product, framed
        g.fill(gx + 21, y + 15, gx + 45, y + 39, SLOT_IN);
        // Product sits in a gold frame spanning gx+20 to gx+46, to the right of the arrow.
        g.item(r.result(), gx + 25, y + 19);
        g.itemDecorations(font, r.result(), gx + 25, y + 19);

        // The station, as a drawn item + its word.
        ItemStack st = r.station();
        Component where = switch (r.kind()) {
            case CRAFT, SHAPELESS -> r.needsTable()
                    ? Component.translatable("gui.cosyguide.on", st.getHoverName())
                    : Component.translatable("gui.cosyguide.in_bag");
            case SMELT -> Component.translatable("gui.cosyguide.cook_in", st.getHoverName());
            default -> Component.translatable("gui.cosyguide.on", st.getHoverName());
        };
        // Station draws in the margin only when it is a real station — "in your bag" has
        // no item to draw.
        boolean inBag = r.kind() == Recipes.Kind.CRAFT || r.kind() == Recipes.Kind.SHAPELESS;
        if (!(inBag && !r.needsTable())) g.item(st, gx + 52, y + 8);
        for (var l : font.split(where, 62)) {
            g.text(font, l, gx + 52, y + 26, SOFT, false);
            // Only the local y moves, stepping the station text down 10 px per wrapped line within
            // 62 px.
            y += 10;
        }
    }

    // ---- MAKE — what the bag can build now ----

    private void make(GuiGraphicsExtractor g, int mx, int my) {
        // Ready and almost recipes come from one cached snapshot, so both lists are consistent.
        Craft.MakeNow mn = makeNow();
        int x0 = left + 6;
        int w = pw - 12;
        int y = top + 28;
        int bottom = top + ph - 20;
        int cols = Math.max(1, w / CELL_W);

        // One scrolling list: [ready] then [almost] — the near-misses tease the next goal.
        List<Object> rows = new ArrayList<>(); // each: Component header or List<ItemStack>
        rows.add(Component.translatable("gui.cosyguide.make_ready", mn.ready().size()));
        addRows(rows, mn.ready(), cols);
        if (mn.ready().isEmpty()) rows.add(Component.translatable("gui.cosyguide.make_none"));
        rows.add(Component.translatable("gui.cosyguide.make_almost", mn.almost().size()));
        addRows(rows, mn.almost(), cols);

        // Draw from the scroll position until the next row would pass the bottom.
        int heights = 0, shown = 0;
        // Scroll is counted in list rows (headers and item rows alike) and kept so at least the
        // last two rows stay in view.
        scroll = Math.min(scroll, Math.max(0, rows.size() - 2));
        for (int i = scroll; i < rows.size(); i++) {
            Object row = rows.get(i);
            // Header rows take 13 px and item rows a full cell height, so how many rows fit
            // depends on the mix.
            int h = row instanceof Component ? 13 : CELL_H;
            if (y + heights + h > bottom) break;
            if (row instanceof Component c) {
                g.text(font, c, x0 + 4, y + heights + 2, TEXT, false);
            } else {
                @SuppressWarnings("unchecked") List<ItemStack> items = (List<ItemStack>) row;
                // Each stored row is already cut to the column count, so a single-row grid shows
                // all of it.
                grid(g, items, "make.", x0, y + heights, w, 1, 0, mx, my);
            }
            heights += h;
            shown++;
        }
        // The scrollbar measures rows, not pixels, to match the units of scroll.
        scrollbar(g, y, bottom - y, rows.size(), shown);
    }

    private static void addRows(List<Object> rows, List<Recipes.Recipe> recipes, int cols) {
        // Splits results into rows of cols; e.g. 10 recipes with 8 columns give rows of 8 and 2.
        for (int i = 0; i < recipes.size(); i += cols) {
            List<ItemStack> row = new ArrayList<>();
            for (int j = i; j < Math.min(recipes.size(), i + cols); j++) row.add(recipes.get(j).result());
            rows.add(row);
        }
    }

    // ---- HOWTO — the main quest line, as picture cards ----

    private void howto(GuiGraphicsExtractor g, int mx, int my) {
        List<GuideData.Step> steps = GuideData.steps();
        if (steps.isEmpty()) return;
        GuideState st = GuideState.get();
        int x0 = left + 6;
        int y0 = top + 28;
        int listW = 132;
        int bottom = top + ph - 20;
        // 15 px per step row; a 240-high panel gives 192 / 15 = 12 visible steps.
        int rows = (bottom - y0) / 15;
        scroll = Math.min(scroll, Math.max(0, steps.size() - rows));

        for (int r = 0; r < rows && scroll + r < steps.size(); r++) {
            int i = scroll + r;
            GuideData.Step s = steps.get(i);
            int y = y0 + r * 15;
            boolean sel = i == howtoSel;
            boolean over = mx >= x0 && mx < x0 + listW && my >= y && my < y + 15;
            if (sel || over) g.fill(x0, y, x0 + listW, y + 15, sel ? TAB_OFF : HOVER);
            // Completion is looked up by the step's position in the list.
            boolean done = st.stepsDone.contains(i);
            g.text(font, done ? "✔" : (i + 1) + ".", x0 + 3, y + 4, done ? GREEN : SOFT, false);
            g.text(font, font.plainSubstrByWidth(s.title(), listW - 24), x0 + 21, y + 4, TEXT, false);
            hits.add(new Hit("step." + i, x0, y, listW, 15, () -> howtoSel = i));
        }
        scrollbar(g, y0, rows * 15, steps.size(), rows);
        // Clamped after the list is drawn and before the lookup, since selectHowto and the
        // prev/next buttons can push it out of range.
        howtoSel = Math.clamp(howtoSel, 0, steps.size() - 1);

        GuideData.Step s = steps.get(howtoSel);
        int px = x0 + listW + 12;
        int pwid = left + pw - 10 - px;
        g.fill(px - 6, y0, px - 5, bottom, 0x408A6A4A);

        // The scene — a drawn grass field with this step's item.
        scene(g, s, px, y0, pwid);

        // Text starts 52 px down, just below the 46 px scene band.
        int y = y0 + 52;
        g.text(font, Component.translatable("gui.cosyguide.step_n", howtoSel + 1, steps.size()).append(" ").append(s.title()),
                px, y, TEXT, false);
        y += 14;
        for (String line : s.lines()) {
            for (var l : font.split(Component.literal("• " + line), pwid)) {
                g.text(font, l, px, y, TEXT, false);
                y += 10;
            }
            y += 2;
        }

        if (s.goal() != null) {
            boolean done = st.stepsDone.contains(howtoSel);
            y += 4;
            // Check box, then the goal line.
            g.fill(px, y, px + 10, y + 10, done ? GREEN : SLOT);
            g.fill(px + 1, y + 1, px + 9, y + 9, done ? 0xFFBFE3BF : SLOT_IN);
            if (done) g.text(font, "✔", px + 1, y + 1, GREEN, false);
            g.text(font, Component.translatable(done ? "gui.cosyguide.goal_done" : "gui.cosyguide.goal", s.goal().label()),
                    px + 14, y + 1, done ? GREEN : SOFT, false);
        }

        // Prev / next buttons.
        int by = bottom - 18;
        int bx = px;
        // Prev is drawn only past the first step and next only before the last, so these buttons
        // never step out of range.
        if (howtoSel > 0) bx = button(g, "step.prev", Component.translatable("gui.cosyguide.prev"), bx, by, mx, my, () -> howtoSel--) + 6;
        if (howtoSel < steps.size() - 1) button(g, "step.next", Component.translatable("gui.cosyguide.next"), bx, by, mx, my, () -> howtoSel++);
    }

    private void scene(GuiGraphicsExtractor g, GuideData.Step s, int x, int y, int w) {
        int sky = 0xFF9FD3F5, dirt = 0xFF8B5E3C, grass = 0xFF6DB34B;
        // Sky gradient for 34 px, then 6 px of grass and 6 px of dirt.
        g.fillGradient(x, y, x + w, y + 34, sky, 0xFFD8EEFB);
        g.fill(x, y + 34, x + w, y + 40, grass);
        g.fill(x, y + 40, x + w, y + 46, dirt);
        // A sun, the step's item, and three friends dotted in.
        g.fill(x + w - 22, y + 5, x + w - 12, y + 15, 0xFFFFE27A);
        // The step icon at 2x is 32 px, centred horizontally by shifting 16 px left.
        bigItem(g, new ItemStack(s.icon()), x + w / 2 - 16, y + 6, 2f);
        ItemStack[] friends = {new ItemStack(Items.OAK_SAPLING), new ItemStack(Items.POPPY), new ItemStack(Items.SHORT_GRASS)};
        for (int i = 0; i < friends.length; i++) g.fakeItem(friends[i], x + 8 + i * 22, y + 24);
    }

    // ---- MODS — getting the best out of each mod ----

    private void mods(GuiGraphicsExtractor g, int mx, int my) {
        List<GuideData.ModPage> pages = GuideData.modPages();
        int x0 = left + 6;
        int y0 = top + 28;
        int listW = 132;
        int bottom = top + ph - 20;

        // With no pages, only a wrapped message is drawn and no list or pane exists.
        if (pages.isEmpty()) {
            // No mod pages to show.
            for (var l : font.split(Component.translatable("gui.cosyguide.no_mods"), pw - 20)) {
                g.text(font, l, x0 + 4, y0 + 4, TEXT, false);
                y0 += 10;
            }
            return;
        }

        // 18 px rows, one icon high; the list, scrollbar and clamping work as on HOWTO.
        int rows = (bottom - y0) / 18;
        scroll = Math.min(scroll, Math.max(0, pages.size() - rows));
        for (int r = 0; r < rows && scroll + r < pages.size(); r++) {
            int i = scroll + r;
            GuideData.ModPage p = pages.get(i);
            int y = y0 + r * 18;
            boolean sel = i == modSel;
            boolean over = mx >= x0 && mx < x0 + listW && my >= y && my < y + 18;
            if (sel || over) g.fill(x0, y, x0 + listW, y + 18, sel ? TAB_OFF : HOVER);
            g.item(new ItemStack(p.icon()), x0 + 1, y + 1);
            g.text(font, font.plainSubstrByWidth(p.title(), listW - 22), x0 + 20, y + 5, TEXT, false);
            hits.add(new Hit("mod." + p.mod(), x0, y, listW, 18, () -> {
                modSel = i;
                // Choosing another mod returns its pane to the top.
                paneScroll = 0;
            }));
        }
        scrollbar(g, y0, rows * 18, pages.size(), rows);
        modSel = Math.clamp(modSel, 0, pages.size() - 1);

        GuideData.ModPage p = pages.get(modSel);
        int px = x0 + listW + 12;
        int pwid = left + pw - 10 - px;
        g.fill(px - 6, y0, px - 5, bottom, 0x408A6A4A);

        // The text pane scrolls; it is clipped, leaving room for the hint line when there
        // is more to read.
        int clip = paneMore ? bottom - 12 : bottom;
        g.enableScissor(px - 2, y0, left + pw - 4, clip);
        // Everything in the pane is drawn shifted up by paneScroll and cut off by the scissor.
        int y = y0 - paneScroll;
        bigItem(g, new ItemStack(p.icon()), px, y, 1.5f);
        g.text(font, p.title(), px + 30, y + 2, TEXT, false);
        int ty = y + 13;
        for (var l : font.split(Component.literal(p.intro()), pwid - 30)) {
            g.text(font, l, px + 30, ty, SOFT, false);
            ty += 10;
        }
        // The first step starts below whichever is taller, the intro text or the 1.5x icon.
        y = Math.max(ty, y + 28) + 4;
        for (GuideData.ModStep s : p.steps()) {
            g.item(new ItemStack(s.icon()), px, y - 3);
            for (var l : font.split(Component.literal(s.text()), pwid - 22)) {
                g.text(font, l, px + 20, y, TEXT, false);
                y += 10;
            }
            y += 5;
        }
        g.disableScissor();

        // Work out whether there is more to scroll, and say so.
        int contentH = y + paneScroll - y0;
        int maxScroll = Math.max(0, contentH - (bottom - 12 - y0));
        // This clamps the upper end that mouseScrolled leaves open.
        paneScroll = Math.min(paneScroll, maxScroll);
        paneMore = maxScroll > 0;
        if (paneMore) {
            // Points down while more lies below, and up once the end is reached.
            Component more = Component.translatable(paneScroll < maxScroll ? "gui.cosyguide.more_below" : "gui.cosyguide.more_top")
                    .append(paneScroll < maxScroll ? " ▼" : " ▲");
            g.text(font, more, left + pw - 10 - font.width(more), bottom - 10, GOLD, false);
        }
    }

    /** The bag the screen is matching against. */
    public static Map<Item, Integer> bag() {
        // Current item counts, the same data makeNow() builds its snapshot from.
        return Craft.counts();
    }
}
