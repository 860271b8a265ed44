/* Stand-in for Minecraft's Font: every character is 6 pixels wide, lines split at spaces. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
	public static final int CHAR = 6;
	public final int lineHeight = 9;

	public int width(String s) { return s.length() * CHAR; }

	public int width(Component c) { return width(c.getString()); }

	public int width(FormattedCharSequence s) { return width(s.text()); }

	public String plainSubstrByWidth(String s, int w) { return s.substring(0, Math.min(s.length(), Math.max(0, w / CHAR))); }

	/**
	 * A word wider than w stays whole on its own line here, where Minecraft breaks it mid-word.
	 */
	public List<FormattedCharSequence> split(Component c, int w) {
		List<FormattedCharSequence> out = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		for (String word : c.getString().split(" ")) {
			if (!line.isEmpty() && width(line + " " + word) > w) {
				out.add(new FormattedCharSequence(line.toString()));
				line.setLength(0);
			}
			if (!line.isEmpty()) line.append(' ');
			line.append(word);
		}
		out.add(new FormattedCharSequence(line.toString()));
		return out;
	}
}
