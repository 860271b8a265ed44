/* Stand-in for Minecraft's Tooltip: text shown while the mouse is over a widget. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component text) {
	public static Tooltip create(Component text) { return new Tooltip(text); }
}
