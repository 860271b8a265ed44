/* Stand-in for Minecraft's Screen: a full-window view with widgets, sized and started by the host. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width, height;
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) { this.title = title; }

	/** Called by the host when the screen is shown or resized: clears the widgets and runs init. */
	public final void init(Minecraft mc, int width, int height) {
		this.minecraft = mc;
		this.font = mc.font;
		this.width = width;
		this.height = height;
		widgets.clear();
		focused = null;
		init();
	}

	protected void init() {}

	public List<AbstractWidget> widgets() { return widgets; }

	protected <T extends AbstractWidget> T addRenderableWidget(T w) {
		widgets.add(w);
		return w;
	}

	protected void setInitialFocus(AbstractWidget w) { setFocused(w); }

	public void setFocused(AbstractWidget w) {
		if (focused != null && focused != w) focused.setFocused(false);
		focused = w;
		if (w != null) w.setFocused(true);
	}

	public AbstractWidget getFocused() { return focused; }

	public void tick() {}

	public boolean isPauseScreen() { return true; }

	public void onClose() { minecraft.gui.setScreen(null); }

	/** Escape (256) closes; other keys go to the focused widget. */
	public boolean keyPressed(KeyEvent e) {
		// Every screen closes on Escape here, while Minecraft first asks shouldCloseOnEsc and also
		// moves focus on Tab and arrow keys, which this stub skips.
		if (e.key() == 256) {
			onClose();
			return true;
		}
		return focused != null && focused.keyPressed(e);
	}

	public boolean charTyped(char c) { return focused != null && focused.charTyped(c); }

	public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
		for (AbstractWidget w : widgets) {
			if (w.isMouseOver(e.x(), e.y()) && w.mouseClicked(e)) {
				setFocused(w);
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes the scroll to no widget, where Minecraft offers it to the one under the mouse.
	 */
	public boolean mouseScrolled(double mx, double my, double sx, double sy) { return false; }

	public void extractBackground(GuiGraphicsExtractor g) { g.fill(0, 0, width, height, 0x80000000); }

	public void extractRenderState(GuiGraphicsExtractor g) {
		for (AbstractWidget w : widgets) w.extractRenderState(g);
	}

	public Component getTitle() { return title; }
}
