/* Stand-in for Minecraft's ImageButton: a sprite button, here the inventory's recipe-book toggle. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

public class ImageButton extends AbstractButton {
	private final Runnable action;

	public ImageButton(int x, int y, int w, int h, Component message, Runnable action) {
		super(x, y, w, h, message);
		this.action = action;
	}

	@Override public void onPress(InputWithModifiers input) { action.run(); }

	/**
	 * Records the message as text where Minecraft draws the button's sprite.
	 */
	@Override protected void extractContents(GuiGraphicsExtractor g) { g.text(null, message, getX() + 2, getY() + 5, 0, false); }

	@Override protected void updateWidgetNarration(NarrationElementOutput out) { defaultButtonNarrationText(out); }
}
