/*
 * Persists the guide's per-player settings as pretty-printed JSON in cosyguide.json in the Fabric
 * config folder, using Gson. get() lazily loads one shared instance, falling back to defaults when
 * the file is missing, empty or unreadable, and replacing collections that the file set to null.
 * Methods that change pins write the file at once through save(). Gson reads and writes the public
 * fields by their names, so renaming a field changes which key it uses in the file.
 */
package com.beldalio.cosyguide.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.beldalio.cosyguide.CosyGuide;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;

/**
 * What Cosy Guide remembers between sessions: pinned goals, the tips switch, and
 * whether the starter steps have been ticked off. Small, friendly-to-hand-edit JSON
 * in the config folder.
 */
public final class GuideState {

    /**
     * togglePin drops the oldest pins until no more than this many remain.
     */
    public static final int MAX_PINS = 3;

    /** A pinned item with its recipe number. */
    public record Pin(String item, int recipe) {}

    /** Pinned item shortcuts, most recent last. */
    public List<Pin> pins = new ArrayList<>();

    /** Hidden from the HUD, though still pinned. */
    public boolean hudHidden = false;

    /** Whether the little corner tips may appear at all. */
    public boolean tips = true;

    /** The one welcome tip has gone by, so it never comes back. */
    public boolean tipShown = false;

    /** Whether the guide has been opened before. */
    public boolean opened = false;

    /** Which starter steps are ticked off. */
    public Set<Integer> stepsDone = new TreeSet<>();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static GuideState state;
    /**
     * Public and not final, so it can point elsewhere; it must be set before the first get() or
     * save() to take effect.
     */
    public static Path file = FabricLoader.getInstance().getConfigDir().resolve("cosyguide.json");

    public static GuideState get() {
        if (state == null) {
            state = new GuideState();
            try {
                if (Files.exists(file)) {
                    // fromJson returns null for an empty file, hence the check; fields absent from
                    // the JSON keep the defaults set by the no-argument constructor.
                    GuideState s = GSON.fromJson(Files.readString(file), GuideState.class);
                    if (s != null) {
                        state = s;
                        // An explicit null in the file would overwrite the default list, so the
                        // collections are rebuilt to keep later calls from failing.
                        if (state.pins == null) {
                            state.pins = new ArrayList<>();
                        }
                        if (state.stepsDone == null) {
                            state.stepsDone = new TreeSet<>();
                        }
                    }
                }
            } catch (Exception e) {
                CosyGuide.LOG.warn("Cosy Guide settings could not be read, starting fresh: {}", e.toString());
            }
        }
        return state;
    }

    public void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (Exception e) {
            CosyGuide.LOG.warn("Cosy Guide settings could not be saved: {}", e.toString());
        }
    }

    public boolean isPinned(String item, int recipe) {
        return pins.contains(new Pin(item, recipe));
    }

    public void togglePin(String item, int recipe) {
        Pin p = new Pin(item, recipe);
        // Record equality compares both item and recipe, so the same item with another recipe is a
        // separate pin. Example: pins A, B, C; toggling D appends it and drops A, leaving B, C, D.
        if (!pins.remove(p)) {
            pins.add(p);
            while (pins.size() > MAX_PINS) {
                pins.remove(0);
            }
            hudHidden = false; // a new pin shows the HUD again
        }
        // Saves after both unpinning and pinning.
        save();
    }
}
