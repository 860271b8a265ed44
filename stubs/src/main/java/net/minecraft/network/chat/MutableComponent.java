/* Stand-in for Minecraft's MutableComponent; translated text is looked up in Language when read. */
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String literal, key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String literal, String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	public MutableComponent append(Component c) {
		siblings.add(c);
		return this;
	}

	public MutableComponent append(String s) { return append(Component.literal(s)); }

	@Override
	public String getString() {
		StringBuilder b = new StringBuilder(literal != null ? literal : Language.getInstance().format(key, args));
		for (Component c : siblings) b.append(c.getString());
		return b.toString();
	}

	@Override
	public MutableComponent copy() {
		MutableComponent m = new MutableComponent(literal, key, args);
		m.siblings.addAll(siblings);
		return m;
	}

	/**
	 * Gives the plain text here, while Minecraft's toString gives a debug form of the contents and
	 * siblings.
	 */
	@Override public String toString() { return getString(); }
}
