/* Stand-in for Minecraft's registry: values by id in registration order, with a default value. */
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class Registry<T> implements Iterable<T> {
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> keys = new LinkedHashMap<>();
	private final List<T> byIndex = new ArrayList<>();
	private final Identifier defaultKey;

	public Registry(Identifier defaultKey) { this.defaultKey = defaultKey; }

	public <V extends T> V register(Identifier id, V value) {
		byId.put(id, value);
		keys.put(value, id);
		byIndex.add(value);
		return value;
	}

	public Identifier getKey(T value) { return keys.getOrDefault(value, defaultKey); }

	public int getId(T value) { return byIndex.indexOf(value); }

	/** The value with this id, or the default value (air) when there is none. */
	public T getValue(Identifier id) { return byId.getOrDefault(id, byId.get(defaultKey)); }

	public Optional<T> getOptional(Identifier id) { return Optional.ofNullable(byId.get(id)); }

	@Override public Iterator<T> iterator() { return byIndex.iterator(); }
}
