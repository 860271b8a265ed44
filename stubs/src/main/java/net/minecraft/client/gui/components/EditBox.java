/* Stand-in for Minecraft's EditBox: a one-line text field; backspace (259) deletes. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private Component hint;
	private int maxLength = 32;
	private Consumer<String> responder;

	public EditBox(Font font, int x, int y, int w, int h, Component message) {
		super(x, y, w, h, message);
		this.font = font;
	}

	public void setHint(Component hint) { this.hint = hint; }

	public void setMaxLength(int n) { maxLength = n; }

	public void setResponder(Consumer<String> r) { responder = r; }

	public String getValue() { return value; }

	public void setValue(String s) {
		value = s.length() > maxLength ? s.substring(0, maxLength) : s;
		if (responder != null) responder.accept(value);
	}

	@Override
	protected void extractContents(GuiGraphicsExtractor g) {
		if (value.isEmpty() && hint != null) g.text(font, hint, getX() + 4, getY() + 4, 0xFF707070, false);
		else g.text(font, value + (isFocused() ? "_" : ""), getX() + 4, getY() + 4, 0xFFFFFFFF, false);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent e) {
		setFocused(true);
		return true;
	}

	@Override
	public boolean keyPressed(KeyEvent e) {
		if (!isFocused() || e.key() != 259) return false;
		if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
		return true;
	}

	@Override
	public boolean charTyped(char c) {
		if (!isFocused() || !visible) return false;
		// Appends at the end with no cursor, and without Minecraft's filter of disallowed
		// characters.
		setValue(value + c);
		return true;
	}
}
