/* Stand-in for Minecraft's Component: literal or translated text with appended parts. */
package net.minecraft.network.chat;

public interface Component {
	String getString();

	MutableComponent copy();

	static MutableComponent literal(String s) { return new MutableComponent(s, null, new Object[0]); }

	static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }

	static MutableComponent empty() { return literal(""); }
}
