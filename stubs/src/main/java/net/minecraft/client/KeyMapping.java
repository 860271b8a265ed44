/* Stand-in for Minecraft's KeyMapping: a named key; the host counts its presses as clicks. */
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	private final String name;
	private final int key;
	private final Category category;
	private int clicks;

	public KeyMapping(String name, int key, Category category) {
		this.name = name;
		this.key = key;
		this.category = category;
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) { return new Category(id); }
	}

	public String getName() { return name; }

	public Category category() { return category; }

	public boolean matches(KeyEvent e) { return e.key() == key; }

	/** Called by the host when the key goes down with no screen open. */
	public void press() { clicks++; }

	public boolean consumeClick() {
		if (clicks == 0) return false;
		clicks--;
		return true;
	}

	/** The key's name: a letter key reads as its letter. */
	public Component getTranslatedKeyMessage() {
		return Component.literal(key >= 65 && key <= 90 ? String.valueOf((char) key) : "key " + key);
	}
}
