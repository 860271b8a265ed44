/* Stand-in for Minecraft's ContextMap: named values that slot displays resolve against. */
package net.minecraft.util.context;

import java.util.Map;

public record ContextMap(Map<String, Object> values) {
	public static final ContextMap EMPTY = new ContextMap(Map.of());

	public Object get(String key) { return values.get(key); }
}
