/* Stand-in for Minecraft's Language: en_us strings from every assets/<namespace>/lang/en_us.json. */
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ClasspathResourceManager;

public final class Language {
	private static Language instance;
	private final Map<String, String> strings = new HashMap<>();

	public static synchronized Language getInstance() {
		if (instance == null) {
			instance = new Language();
			// Only the classpath is read here, and only once, while Minecraft's Language comes
			// from the client's resource packs and the chosen language and is replaced when either
			// changes.
			var found = ClasspathResourceManager.CLIENT.listResources("lang", id -> id.getPath().equals("lang/en_us.json"));
			for (var r : found.values()) {
				try (Reader in = r.openAsReader()) {
					for (var e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) instance.strings.put(e.getKey(), e.getValue().getAsString());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return instance;
	}

	public boolean has(String key) { return strings.containsKey(key); }

	/** The string for key with %s and %n$s filled from args; an unknown key stays as it is. */
	public String format(String key, Object[] args) {
		String s = strings.getOrDefault(key, key);
		StringBuilder b = new StringBuilder();
		int next = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 1 < s.length()) {
				int j = i + 1, n = -1;
				while (j < s.length() && Character.isDigit(s.charAt(j))) j++;
				if (j > i + 1 && j + 1 < s.length() && s.charAt(j) == '$' && s.charAt(j + 1) == 's') {
					n = Integer.parseInt(s.substring(i + 1, j)) - 1;
					i = j + 1;
				} else if (s.charAt(i + 1) == 's') {
					n = next++;
					i++;
				} else if (s.charAt(i + 1) == '%') {
					b.append('%');
					i++;
					continue;
				}
				if (n >= 0) {
					Object a = n < args.length ? args[n] : "";
					b.append(a instanceof Component comp ? comp.getString() : String.valueOf(a));
					continue;
				}
			}
			b.append(c);
		}
		return b.toString();
	}
}
