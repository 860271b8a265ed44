/*
 * A 20 by 18 button that draws the standard button sprite with a book item on top and runs the
 * action it was given when pressed; its narration reads the translated title.
 */
package com.beldalio.cosyguide.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BookButton extends AbstractButton {
	private final Runnable action;

	public BookButton(int x, int y, Runnable action) {
		super(x, y, 20, 18, Component.translatable("gui.cosyguide.title"));
		this.action = action;
	}

	@Override
	public void onPress(InputWithModifiers input) {
		action.run();
	}

	@Override
	protected void extractContents(GuiGraphicsExtractor g) {
		extractDefaultSprite(g);
		// The item is drawn relative to the button's current position, so it follows later setX
		// and setY moves.
		g.fakeItem(new ItemStack(Items.BOOK), getX() + 2, getY() + 1);
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput out) {
		defaultButtonNarrationText(out);
	}
}
