/* Stand-in for Minecraft's AbstractButton: a widget that does something when pressed. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
	protected AbstractButton(int x, int y, int w, int h, Component message) { super(x, y, w, h, message); }

	public abstract void onPress(InputWithModifiers input);

	protected void extractDefaultSprite(GuiGraphicsExtractor g) { g.fill(getX(), getY(), getX() + width, getY() + height, 0xFF808080); }

	protected abstract void updateWidgetNarration(NarrationElementOutput out);

	protected void defaultButtonNarrationText(NarrationElementOutput out) { out.add(message); }

	@Override
	public boolean mouseClicked(MouseButtonEvent e) {
		// Unlike Minecraft, no press sound is played and no active flag is checked before onPress.
		if (!e.isLeftMouse()) return false;
		onPress(e);
		return true;
	}
}
