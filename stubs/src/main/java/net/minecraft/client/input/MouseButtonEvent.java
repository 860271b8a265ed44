/* Stand-in for Minecraft's MouseButtonEvent: a click at x, y with a button (0 is left). */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) implements InputWithModifiers {
	public int input() { return button; }

	public boolean isLeftMouse() { return button == 0; }
}
