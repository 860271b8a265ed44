/*
 * Stand-in for Minecraft's GuiGraphicsExtractor: instead of rendering, it records the text, items
 * and tooltips drawn, at their screen positions after the pose, for the host to print.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
	/** One drawn thing: kind is text, item or tooltip. */
	public record Drawn(String kind, String what, int x, int y) {
		@Override public String toString() { return kind + " \"" + what + "\" at " + x + " " + y; }
	}

	public final List<Drawn> drawn = new ArrayList<>();
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	private final int mouseX, mouseY;
	private int[] scissor;

	public GuiGraphicsExtractor(int mouseX, int mouseY) {
		this.mouseX = mouseX;
		this.mouseY = mouseY;
	}

	public int mouseX() { return mouseX; }

	public int mouseY() { return mouseY; }

	public Matrix3x2fStack pose() { return pose; }

	private void add(String kind, String what, int x, int y) {
		Vector2f p = pose.transformPosition(new Vector2f(x, y));
		// A thing is kept or dropped whole by its transformed top-left point alone, not clipped to
		// the rectangle.
		if (scissor != null && (p.x < scissor[0] || p.y < scissor[1] || p.x >= scissor[2] || p.y >= scissor[3])) return;
		drawn.add(new Drawn(kind, what, Math.round(p.x), Math.round(p.y)));
	}

	public void fill(int x1, int y1, int x2, int y2, int colour) {}

	public void fillGradient(int x1, int y1, int x2, int y2, int from, int to) {}

	public void outline(int x, int y, int w, int h, int colour) {}

	/**
	 * Holds a single rectangle, so a nested call replaces the outer one and disable clears it,
	 * where Minecraft keeps a stack of scissors.
	 */
	public void enableScissor(int x1, int y1, int x2, int y2) { scissor = new int[] {x1, y1, x2, y2}; }

	public void disableScissor() { scissor = null; }

	public void text(Font font, String s, int x, int y, int colour, boolean shadow) { add("text", s, x, y); }

	public void text(Font font, Component c, int x, int y, int colour, boolean shadow) { text(font, c.getString(), x, y, colour, shadow); }

	public void text(Font font, FormattedCharSequence s, int x, int y, int colour, boolean shadow) { text(font, s.text(), x, y, colour, shadow); }

	public void item(ItemStack s, int x, int y) {
		if (!s.isEmpty()) add("item", BuiltInRegistries.ITEM.getKey(s.getItem()).toString(), x, y);
	}

	public void fakeItem(ItemStack s, int x, int y) { item(s, x, y); }

	public void itemDecorations(Font font, ItemStack s, int x, int y) {
		if (s.getCount() > 1) add("count", String.valueOf(s.getCount()), x, y);
	}

	public void setTooltipForNextFrame(Font font, ItemStack s, int x, int y) { tooltip(s.getHoverName(), x, y); }

	public void tooltip(Component c, int x, int y) { drawn.add(new Drawn("tooltip", c.getString(), x, y)); }
}
