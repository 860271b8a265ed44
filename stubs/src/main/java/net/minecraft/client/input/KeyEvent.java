/* Stand-in for Minecraft's KeyEvent: a pressed key by its code. */
package net.minecraft.client.input;

public record KeyEvent(int key) implements InputWithModifiers {
	public int input() { return key; }
}
