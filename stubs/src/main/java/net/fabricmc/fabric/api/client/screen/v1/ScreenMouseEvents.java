/* Stand-in for Fabric's ScreenMouseEvents: per screen, listeners that may stop a click. */
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public final class ScreenMouseEvents {
	private static final Map<Screen, Event<AllowMouseClick>> ALLOW_CLICK = new WeakHashMap<>();

	private ScreenMouseEvents() {}

	public static Event<AllowMouseClick> allowMouseClick(Screen screen) { return ALLOW_CLICK.computeIfAbsent(screen, s -> new Event<>()); }

	/**
	 * Fabric's ScreenMouseEvents has no reset; this is the host's own hook.
	 */
	public static void reset(Screen screen) { ALLOW_CLICK.remove(screen); }

	public interface AllowMouseClick {
		boolean allowMouseClick(Screen screen, MouseButtonEvent event);
	}
}
