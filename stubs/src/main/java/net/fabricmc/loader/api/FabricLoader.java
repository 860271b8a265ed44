/*
 * Stand-in for the Fabric loader: finds every fabric.mod.json on the classpath, knows those mods
 * (and the host's own: minecraft, fabricloader, fabric-api, and jei unless -Dcosyguide.jei=false)
 * as loaded, and creates their entrypoints. The config folder is -Dfabric.configDir, else
 * run/config.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
	private static FabricLoader instance;
	private final Map<String, JsonObject> mods = new LinkedHashMap<>();

	private FabricLoader() {
		for (String id : List.of("minecraft", "fabricloader", "fabric-api", "jei")) mods.put(id, new JsonObject());
		if ("false".equals(System.getProperty("cosyguide.jei"))) mods.remove("jei");
		try {
			for (URL u : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
					JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
					mods.put(o.get("id").getAsString(), o);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Could not read the mods' fabric.mod.json", e);
		}
	}

	public static synchronized FabricLoader getInstance() {
		if (instance == null) instance = new FabricLoader();
		return instance;
	}

	public Path getConfigDir() { return Path.of(System.getProperty("fabric.configDir", "run/config")); }

	public boolean isModLoaded(String id) { return mods.containsKey(id); }

	/** A new instance of every class that a loaded mod lists under this entrypoint key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (JsonObject mod : mods.values()) {
			if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) continue;
			for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
				try {
					out.add(type.cast(Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException("Could not create entrypoint " + e.getAsString(), ex);
				}
			}
		}
		return out;
	}
}
