/* Stand-in for Minecraft's AbstractWidget: a placed, clickable box with an optional tooltip. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	private int x, y;
	/**
	 * Width and height are fixed at construction here, while Minecraft's widgets can be resized.
	 */
	protected final int width, height;
	protected Component message;
	public boolean visible = true;
	private boolean focused;
	private Tooltip tooltip;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int getX() { return x; }

	public int getY() { return y; }

	public void setX(int x) { this.x = x; }

	public void setY(int y) { this.y = y; }

	public int getWidth() { return width; }

	public int getHeight() { return height; }

	public void setTooltip(Tooltip t) { tooltip = t; }

	public Tooltip getTooltip() { return tooltip; }

	public boolean isVisible() { return visible; }

	public void setVisible(boolean v) { visible = v; }

	public boolean isFocused() { return focused; }

	public void setFocused(boolean f) { focused = f; }

	public boolean isMouseOver(double mx, double my) {
		return visible && mx >= x && my >= y && mx < x + width && my < y + height;
	}

	/** Draws the widget and, under the mouse, its tooltip. */
	public void extractRenderState(GuiGraphicsExtractor g) {
		if (!visible) return;
		extractContents(g);
		if (tooltip != null && isMouseOver(g.mouseX(), g.mouseY())) g.tooltip(tooltip.text(), g.mouseX(), g.mouseY());
	}

	protected abstract void extractContents(GuiGraphicsExtractor g);

	public boolean mouseClicked(MouseButtonEvent e) { return false; }

	public boolean keyPressed(KeyEvent e) { return false; }

	public boolean charTyped(char c) { return false; }
}
