/* Stand-in for Minecraft's SystemToast: a titled message; one per id at a time. */
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
	public final SystemToastId id;
	public Component title, message;
	int age;

	private SystemToast(SystemToastId id, Component title, Component message) {
		this.id = id;
		this.title = title;
		this.message = message;
	}

	/**
	 * displayTime is ignored here; ToastManager drops every toast after 100 ticks.
	 */
	public record SystemToastId(long displayTime) {}

	public static void addOrUpdate(ToastManager manager, SystemToastId id, Component title, Component message) {
		for (SystemToast t : manager.toasts) {
			if (t.id == id) {
				t.title = title;
				t.message = message;
				t.age = 0;
				return;
			}
		}
		manager.toasts.add(new SystemToast(id, title, message));
	}
}
